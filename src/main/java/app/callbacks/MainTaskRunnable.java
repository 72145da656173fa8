/*
 * Background steps for the main screen, chosen by an action number fixed at construction. Action 2
 * posts action 0 to the database handler. Action 0 restores the saved country and server from
 * preferences. If none is saved it picks a random free server from the database, persists the
 * choice, updates the header views and starts resolving the server address. When the server_change
 * preference is set, action 0 also stops any busy connection and posts action 1 on uiHandler one
 * second later, and action 1 then reconnects. Any other number sends a heartbeat.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.activity.MainActivity;
import com.dralalin.stagvpn.activity.VpnProfileControlActivity;
import com.dralalin.stagvpn.database.MyDatabase;
import com.dralalin.stagvpn.model.Country;
import com.dralalin.stagvpn.server.api.App;

import de.blinkt.openvpn.core.OpenVPNService;

import org.strongswan.android.logic.VpnStateService;

import com.dralalin.stagvpn.until.MyPref;

import app.util.CommonUtils;

/**
 * MainActivity 관련 백그라운드 작업 통합 클래스.
 *
 * 각 action 번호의 동작:
 *
 *   0 → 저장된 국가/서버 복원 및 표시
 *       - 저장된 국가가 없으면 무료 서버를 임의로 골라 저장
 *       - server_change 플래그가 있으면 진행중인 연결을 멈추고 1초 후 action 1 예약
 *
 *   1 → 예약된 재연결 실행
 *
 *   2 → database 핸들러에서 action 0 실행
 *
 *   그 외 → Heartbeat 전송
 */
public final class MainTaskRunnable implements Runnable
{
    /** 실행할 action 번호. */
    public final int id;
    
    /** Host activity with run-time members. */
    public final MainActivity mainActivity;
    
    /** Constructs callback instance.
     *
     * @param id integer meant to differentiate
     * @param mainActivity host activity instance
     * @see MainTaskRunnable
     */
    public MainTaskRunnable(final MainActivity mainActivity, final int id)
    {
        this.id = id;
        this.mainActivity = mainActivity;
    }
    
    /**
     * @inheritDoc
     * @see MainTaskRunnable
     */
    @Override
    public final void run()
    {
        switch (id)
        {
            case 0:
            {
                // The defaults 0 and "" mean that on a first run, or after nothing was saved, the
                // country name is empty and the else branch below is taken.
                mainActivity.selectedCountry = new Country(
                    MyPref.preferences.getLong("selected_country_id", 0L),
                    MyPref.preferences.getString("selected_country_country", ""),
                    MyPref.preferences.getString("selected_country_flag_url", "")
                );
                mainActivity.selectedServer = CommonUtils.loadSelectedServer();
                
                // A non-empty saved country name is taken to mean a server was saved with it.
                // selectedServer is then used here without a null check.
                if (mainActivity.selectedCountry.getCountry() != null &&
                    !mainActivity.selectedCountry.getCountry().isEmpty())
                {
                    // Glide throws when a load is started for a destroyed activity, so the flag
                    // image is skipped in that state. The text views are still updated.
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                        final String flagUrl = mainActivity.selectedCountry.getFlag_url();
                        Glide.with(mainActivity).load(flagUrl).placeholder(R.drawable.select).into(mainActivity.serverImage);
                    }
                    
                    mainActivity.countryNameText.setText(mainActivity.selectedCountry.getCountry());
                    mainActivity.serverNameText.setText(" - " + mainActivity.selectedServer.getServer_name());
                    
                    final String ip = mainActivity.selectedServer.getIp();
                    // The third argument passed to ServerAddressCallback is 0 on this restored
                    // path and 1 on the freshly picked path below.
                    CommonUtils.resolveHostAddress(ip, new ServerAddressCallback(mainActivity, ip, 0));
                }
                else
                {
                    // An id of 0 is the "no server" marker, matching the 0L default used for the
                    // stored country id.
                    if (mainActivity.selectedServer == null || mainActivity.selectedServer.getId() == 0L) {
                        mainActivity.selectedServer = MyDatabase.getInstance(mainActivity).serverDao().getRandomFreeServer();
                        if (mainActivity.selectedServer != null && mainActivity.selectedServer.getId() != 0L)
                        {
                            // The country is looked up only when a real free server came back.
                            // Otherwise selectedCountry keeps the empty one read from preferences.
                            mainActivity.selectedCountry = MyDatabase.getInstance(mainActivity).countryDao().getCountry(mainActivity.selectedServer.getCountry_id());
                        }
                    }
                    // When the database has no free server the result is null, and nothing is
                    // saved or shown.
                    if (mainActivity.selectedServer != null)
                    {
                        // Saving both values means the next run finds a non-empty country name and
                        // takes the first branch instead of picking a new random server.
                        CommonUtils.saveSelectedServer(mainActivity.selectedServer);
                        CommonUtils.saveSelectedCountry(mainActivity.selectedCountry);
                        
                        if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                            final String flagUrl = mainActivity.selectedCountry.getFlag_url();
                            Glide.with(mainActivity).load(flagUrl).placeholder(R.drawable.select).into(mainActivity.serverImage);
                        }
                        
                        mainActivity.countryNameText.setText(mainActivity.selectedCountry.getCountry());
                        mainActivity.serverNameText.setText(" - " + mainActivity.selectedServer.getServer_name());
                        
                        final String ip = mainActivity.selectedServer.getIp();
                        CommonUtils.resolveHostAddress(ip, new ServerAddressCallback(mainActivity, ip, 1));
                    }
                }
                
                // The flag is cleared first, so one server change triggers at most one reconnect
                // even if action 0 runs again later.
                if (MyPref.getBoolean("server_change", false)) {
                    MyPref.putBoolean("server_change", false);
                    
                    // Removing the earlier pending reconnect keeps at most one delayed action 1
                    // queued on uiHandler.
                    if (mainActivity.delayedConnectRunnable != null) {
                        mainActivity.uiHandler.removeCallbacks(mainActivity.delayedConnectRunnable);
                    }
                    
                    final String ovpnStatus = OpenVPNService.getStatus();
                    // 액티비티의 서비스가 없으면 VpnProfileControlActivity의 서비스로 상태 확인
                    VpnStateService stateService = mainActivity.vpnStateService;
                    // The activity's strongSwan service is preferred. When it is null, the static
                    // one held by VpnProfileControlActivity is read instead, and the strongSwan
                    // check is skipped if both are null.
                    if (stateService == null) {
                        stateService = VpnProfileControlActivity.vpnStateService;
                    }
                    // The connection counts as connecting when the OpenVPN status string is
                    // CONNECTING or RECONNECTING, or when the strongSwan state is CONNECTING.
                    final boolean sVpnIsConnecting = "CONNECTING".equals(ovpnStatus) ||
                        "RECONNECTING".equals(ovpnStatus) ||
                        (stateService != null && stateService.getState() == VpnStateService.State.CONNECTING);
                    
                    // Any single signal is enough. For example, pendingConnect alone being true
                    // makes isBusy true and stops the connection before the reconnect is
                    // scheduled.
                    final boolean isBusy = mainActivity.connectingServer != null ||
                        mainActivity.pendingConnect ||
                        mainActivity.vpnActive ||
                        VpnProfileControlActivity.isConnected() ||
                        sVpnIsConnecting;
                    if (isBusy) {
                        mainActivity.stopVpnConnection(true);
                    }
                    
                    mainActivity.showLoading();
                    // The assignment inside the call stores the new runnable, so a later run can
                    // cancel it. The 1000 ms delay separates the stop above from the reconnect in
                    // action 1.
                    mainActivity.uiHandler.postDelayed(mainActivity.delayedConnectRunnable = new MainTaskRunnable(mainActivity, 1), 1000L);
                }
            }
            break;
        
            case 1:
            {
                // The field is cleared first so it never refers to a runnable that has already
                // fired. The reconnect is skipped if the activity is finishing or destroyed.
                mainActivity.delayedConnectRunnable = null;
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    mainActivity.toggleVpn(true);
                }
            }
            break;
        
            case 2:
            {
                // Action 0 runs on the database handler's thread, which is where its MyDatabase
                // lookups execute.
                mainActivity.database.getHandler().post(new MainTaskRunnable(mainActivity, 0));
            }
            break;
        
            default:
            {
                try
                {
                    // The device's ANDROID_ID is the only value sent with the heartbeat call.
                    @SuppressLint("HardwareIds")
                    final String androidId = Settings.Secure.getString(mainActivity.getContentResolver(), "android_id");
                    
                    final App temp = mainActivity.retrofitClient.getRetrofitInstance("main").create(App.class);
                    // enqueue runs the request asynchronously, and the result arrives in
                    // HeartbeatCallback. The catch below only covers failures while building or
                    // enqueuing the call.
                    temp.heartbeatCall(androidId).enqueue(new HeartbeatCallback(mainActivity));
                }
                catch (final Exception e)
                {
                    final String message = "Error in heartbeat: " + e.getMessage();
                    Log.e(mainActivity.logTag, message);
                }
            }
            break;
        }
    }
}
