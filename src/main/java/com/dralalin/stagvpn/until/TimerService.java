package com.dralalin.stagvpn.until;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dralalin.stagvpn.activity.VpnProfileControlActivity;
import com.dralalin.stagvpn.helper.ConfigManager;

import de.blinkt.openvpn.core.OpenVPNThread;

/**
 * Free users' session timer. Started when a free user's tunnel is up (free_server_timer minutes,
 * not 0), it ends the tunnel when the time is over, even with the main screen closed; stopping the
 * service cancels it.
 */
public class TimerService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean counting;
    private final Runnable timeUp = () -> {
        OpenVPNThread.stop();
        if (VpnProfileControlActivity.vpnStateService != null) {
            VpnProfileControlActivity.vpnStateService.disconnect();
        }
        stopSelf();
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start (the screen sees CONNECTED again) keeps the running countdown.
        if (!counting) {
            counting = true;
            handler.postDelayed(timeUp, ConfigManager.free_server_timer() * 60_000L);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(timeUp);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
