/*
 * Repeating timers for the main screen, chosen by an action number. Each looping instance reposts
 * itself with postDelayed, so every tick schedules the next one until it is removed from the
 * handler it was posted to. Action 2 loops on timerHandler and refreshes traffic counters. Action
 * 3 loops on heartbeatHandler, counts a free session down and disconnects at zero. Other numbers
 * loop on remainingHandler and only show elapsed time. Action 0 polls every 2 s until the earlier
 * VPN session is gone and then connects, and action 1 connects at once.
 */
package app.callbacks;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.activity.MainActivity;
import com.dralalin.stagvpn.activity.VpnProfileControlActivity;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.Calendar;

import com.dralalin.stagvpn.until.MyPref;

/**
 * MainActivity 관련 주기적 타이머/상태 처리 통합 Runnable.
 *
 * 각 action 번호의 동작:
 *
 *   0 → 이전 연결이 끊겼으면 새 VPN 연결 시작, 아니면 2초 후 다시 확인
 *
 *   1 → 새 서버로 VPN 연결 시작
 *
 *   2 → 1초 간격으로 다운로드/업로드 사용량 TextView 갱신
 *
 *   3 → 1초 간격으로 연결 경과 시간과 남은 시간 표시, 남은 시간이 없으면 연결 해제
 *
 *   그 외 → 1초 간격으로 연결 경과 시간 표시
 */
public final class MainTickRunnable implements Runnable
{
    /** 실행할 action 번호. */
    public final int id;
    
    /** Host activity with run-time members. */
    public final MainActivity mainActivity;
    
    /** Constructs callback instance.
     *
     * @param id integer meant to differentiate
     * @param mainActivity host activity instance
     * @see MainTickRunnable
     */
    public MainTickRunnable(final MainActivity mainActivity, final int id)
    {
        this.id = id;
        this.mainActivity = mainActivity;
    }
    
    /**
     * @inheritDoc
     * @see MainTickRunnable
     */
    @Override
    public final void run()
    {
        switch (id)
        {
            case 0:
            {
                if (!VpnProfileControlActivity.isConnected()) {
                    Log.d(mainActivity.logTag, "Starting new VPN connection after repair");
                    // toggleVpn(false) runs only once the earlier session reports disconnected,
                    // and the polling stops after this call.
                    mainActivity.toggleVpn(false);
                } else {
                    Log.d(mainActivity.logTag, "Previous connection still active, waiting more...");
                    // Nothing connects while still connected; this check runs again 2000 ms later on
                    // the main looper.
                    new Handler(Looper.getMainLooper()).postDelayed(this, 2000L);
                }
            }
            break;
        
            case 1:
            {
                Log.d(mainActivity.logTag, "Starting VPN connection with new server");
                mainActivity.toggleVpn(false);
            }
            break;
        
            case 2:
            {
                try
                {
                    // OpenVPN's own counters are read first. If both are 0 or less, the
                    // device-wide TrafficStats totals are used instead.
                    long downloadBytes = OpenVPNService.getByteIn();
                    long uploadBytes = OpenVPNService.getByteOut();
                    
                    // OpenVPN 통계가 없으면 기준값 대비 전체 트래픽 사용
                    if (downloadBytes <= 0 && uploadBytes <= 0)
                    {
                        final long currentRxBytes = TrafficStats.getTotalRxBytes();
                        final long currentTxBytes = TrafficStats.getTotalTxBytes();
                        
                        // Each counter is the growth since the stored baseline. For example, a
                        // baseline of 5,000,000 and a current value of 7,500,000 shows 2,500,000
                        // bytes. A baseline of 0 or less, or a current value below the baseline,
                        // shows 0.
                        downloadBytes = (mainActivity.trafficRxBaseline > 0 && currentRxBytes >= mainActivity.trafficRxBaseline) ? (currentRxBytes - mainActivity.trafficRxBaseline) : 0L;
                        uploadBytes = (mainActivity.trafficTxBaseline > 0 && currentTxBytes >= mainActivity.trafficTxBaseline) ? (currentTxBytes - mainActivity.trafficTxBaseline) : 0L;
                    }
                    
                    // The views are null-checked because ticks can keep arriving while these views
                    // are null.
                    if (mainActivity.downloadText != null) {
                        mainActivity.downloadText.setText(MainActivity.formatDataSize(downloadBytes));
                    }
                    if (mainActivity.uploadText != null) {
                        mainActivity.uploadText.setText(MainActivity.formatDataSize(uploadBytes));
                    }
                }
                catch (final Exception e)
                {
                    e.printStackTrace();
                }
                // The repost sits outside the try block, so an exception in one tick does not end
                // the loop.
                mainActivity.timerHandler.postDelayed(this, 1000L);
            }
            break;
        
            case 3:
            {
                final long currentTimeMillis = System.currentTimeMillis();
                // Example: a start of 10:00:00 with a 20-minute maximum gives an end of 10:20:00.
                // At 10:05:00, remainingMillis is 15 minutes.
                final long endTime = mainActivity.startTimeMillis + mainActivity.maxFreeSessionMillis;
                final long remainingMillis = endTime - currentTimeMillis;
                // Elapsed time counts from initialTimeMillis, while the countdown above uses
                // startTimeMillis, so the two displays can start from different moments.
                mainActivity.sessionMillis = Calendar.getInstance().getTimeInMillis() - mainActivity.initialTimeMillis;
                
                mainActivity.connectingTimeText.setText(MainActivity.formatElapsedTime(mainActivity, mainActivity.sessionMillis));
                if (remainingMillis > 0)
                {
                    final String formattedTime = MainActivity.formatElapsedTime(mainActivity, remainingMillis);
                    // The style preference is compared without regard to case. Two known styles
                    // wrap the time in a format string, and any other value shows the bare time.
                    if (MyPref.preferences.getString("style", "").equalsIgnoreCase("Tamato VPN")) {
                        mainActivity.timeText.setText(mainActivity.getString(R.string.connection_will_lost_1h_47ms_later_add_time_for_free, formattedTime));
                    } else if (MyPref.preferences.getString("style", "").equalsIgnoreCase("The Free VPN")) {
                        mainActivity.timeText.setText(mainActivity.getString(R.string.remaining_time_00_20_00, formattedTime));
                    } else {
                        mainActivity.timeText.setText(formattedTime);
                    }
                    // The next tick is posted only while time remains. On the zero branch nothing
                    // is reposted, so the countdown ends there.
                    mainActivity.heartbeatHandler.postDelayed(this, 1000L);
                }
                else
                {
                    if (MyPref.preferences.getString("style", "").equalsIgnoreCase("Tamato VPN")) {
                        mainActivity.timeText.setText(mainActivity.getString(R.string.connection_will_lost_1h_47ms_later_add_time_for_free, "00:00:00"));
                    } else if (MyPref.preferences.getString("style", "").equalsIgnoreCase("The Free VPN")) {
                        mainActivity.timeText.setText(mainActivity.getString(R.string.remaining_time_00_20_00, "00:00:00"));
                    } else {
                        mainActivity.timeText.setText("00:00:00");
                    }
                    // This is called with false, unlike the true used when a server change stops a
                    // busy connection.
                    mainActivity.stopVpnConnection(false);
                }
            }
            break;
        
            default:
            {
                System.currentTimeMillis();
                final long endTime = Calendar.getInstance().getTimeInMillis();
                mainActivity.sessionMillis = endTime - mainActivity.initialTimeMillis;
                
                mainActivity.connectingTimeText.setText(MainActivity.formatElapsedTime(mainActivity, mainActivity.sessionMillis));
                // This loop never ends by itself and must be removed from remainingHandler to
                // stop.
                mainActivity.remainingHandler.postDelayed(this, 1000L);
            }
            break;
        }
    }
}
