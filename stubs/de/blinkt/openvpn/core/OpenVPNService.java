// Stand-in for the OpenVPN engine's OpenVPNService: reports the engine's states (CONNECTING, WAIT, AUTH, GET_CONFIG, ASSIGN_IP, CONNECTED; NOPROCESS on stop) in "connectionState" broadcasts, local and ordinary (no byte-count broadcasts; no traffic: no tunnel).
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OpenVPNService extends VpnService {
    private static final String[] CONNECT_STEPS = {"CONNECTING", "WAIT", "AUTH", "GET_CONFIG", "ASSIGN_IP", "CONNECTED"};
    private static final Object STEPS = new Object();

    private static String state = "";
    private static long byteIn, byteOut;
    private static boolean running;
    private static Context appContext;
    private static Handler handler;

    public static String getStatus() {
        return state;
    }

    public static void setDefaultStatus() {
        state = "";
    }

    public static long getByteIn() {
        return byteIn;
    }

    public static long getByteOut() {
        return byteOut;
    }

    public static synchronized void startEngine(Context context) {
        appContext = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        handler.removeCallbacksAndMessages(STEPS);
        running = true;
        byteIn = 0;
        byteOut = 0;
        for (String step : CONNECT_STEPS) {
            // Every step is queued for the same moment, so all arrive in one burst, while the
            // engine reports each state as the connection progresses.
            handler.postAtTime(() -> {
                sendState(step);
            }, STEPS, SystemClock.uptimeMillis());
        }
    }

    static synchronized void stopEngine() {
        if (!running || handler == null) {
            return;
        }
        running = false;
        handler.removeCallbacksAndMessages(STEPS);
        handler.post(() -> sendState("NOPROCESS"));
    }

    private static void sendState(String newState) {
        state = newState;
        Intent intent = new Intent("connectionState");
        intent.putExtra("state", newState);
        send(intent);
    }

    private static void send(Intent intent) {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        appContext.sendBroadcast(new Intent(intent).setPackage(appContext.getPackageName()));
    }
}
