// Stand-in for the OpenVPN engine's OpenVPNService: reports the engine's states (CONNECTING, WAIT, AUTH, GET_CONFIG, ASSIGN_IP, CONNECTED; NOPROCESS on stop) and, while connected, a byte count every 2 s (no traffic: no tunnel) in "connectionState" broadcasts, local and ordinary.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;

public class OpenVPNService extends VpnService {
    private static final String[] CONNECT_STEPS = {"CONNECTING", "WAIT", "AUTH", "GET_CONFIG", "ASSIGN_IP", "CONNECTED"};
    private static final long BYTECOUNT_INTERVAL_MS = 2000L;
    private static final Object STEPS = new Object();

    private static String state = "";
    private static long byteIn, byteOut, connectTime;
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
            handler.postAtTime(() -> {
                if ("CONNECTED".equals(step)) {
                    connectTime = SystemClock.elapsedRealtime();
                    handler.postAtTime(OpenVPNService::sendByteCount, STEPS, SystemClock.uptimeMillis() + BYTECOUNT_INTERVAL_MS);
                }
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

    private static void sendByteCount() {
        long seconds = (SystemClock.elapsedRealtime() - connectTime) / 1000;
        Intent intent = new Intent("connectionState");
        intent.putExtra("duration", String.format(Locale.US, "%02d:%02d:%02d", (seconds / 3600) % 24, (seconds / 60) % 60, seconds % 60));
        intent.putExtra("lastPacketReceive", "0");
        intent.putExtra("byteIn", "↓" + byteIn + " B - 0 B/s");
        intent.putExtra("byteOut", "↑" + byteOut + " B - 0 B/s");
        send(intent);
        handler.postAtTime(OpenVPNService::sendByteCount, STEPS, SystemClock.uptimeMillis() + BYTECOUNT_INTERVAL_MS);
    }

    private static void send(Intent intent) {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        appContext.sendBroadcast(new Intent(intent).setPackage(appContext.getPackageName()));
    }
}
