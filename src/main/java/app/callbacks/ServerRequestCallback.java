package app.callbacks;

import com.dralalin.stagvpn.activity.MainActivity;

import app.network.NetworkCallback;
import app.heartbeat.HeartbeatResultRunnable;

import java.net.UnknownHostException;

/**
 * Network callback tied to MainActivity. Mode 0 passes result code 4 to HeartbeatResultRunnable
 * and any other mode passes 5. The text field is kept on this object for that runnable.
 */
public final class ServerRequestCallback implements NetworkCallback {
    public final String text;
    public final MainActivity activity;
    public final int mode;

    public ServerRequestCallback(MainActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onError(UnknownHostException ex) {
        // An unknown-host failure is only printed, in every mode; nothing is shown to the user.
        switch (mode) {
            case 0: {
                ex.printStackTrace();
                break;
            }
            default: {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onSuccess(String response) {
        switch (mode) {
            case 0: {
                MainActivity activity = this.activity;
                // runOnUiThread runs the handling on the UI thread, immediately if the call is
                // already there.
                activity.runOnUiThread(new HeartbeatResultRunnable(this, response, 4, false));
                break;
            }
            default: {
                MainActivity activity = this.activity;
                activity.runOnUiThread(new HeartbeatResultRunnable(this, response, 5, false));
            }
        }
    }
}
