/*
 * A broadcast receiver that reads the "state" string extra. Mode 0 passes it to
 * MainActivity.onVpnStatusChanged. Any other mode only logs it, with a second log line when the
 * state is CONNECTED.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dralalin.stagvpn.activity.MainActivity;

public final class VpnStateReceiver extends BroadcastReceiver {
    public final MainActivity activity;
    public final int mode;

    public VpnStateReceiver(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0: {
                // Any exception from the activity's handler is caught and printed, so onReceive
                // always returns normally.
                try {
                    this.activity.onVpnStatusChanged(intent.getStringExtra("state"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            default: {
                try {
                    Log.i("broadcastxd", "on receive state log: " + intent.getStringExtra("state"));
                    // Calling equals on the constant keeps a missing state extra (null) from
                    // throwing.
                    if ("CONNECTED".equals(intent.getStringExtra("state"))) {
                        Log.i("broadcastxd", "state log: " + intent.getStringExtra("state"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
