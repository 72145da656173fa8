package app.callbacks;

import com.dralalin.stagvpn.activity.MainActivity;

import network.NetworkCallback;

import java.net.UnknownHostException;

/**
 * Network callback tied to MainActivity: the server's resolved address (host is the name
 * asked for) is shown on the UI thread. Mode 0 is the saved server, any other mode a drawn one.
 */
public final class ServerAddressCallback implements NetworkCallback {
    public final String host;
    public final MainActivity activity;
    public final int mode;

    public ServerAddressCallback(MainActivity activity, String host, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.host = host;
    }

    @Override
    public final void onHostError(UnknownHostException ex) {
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
    public final void onAddressResolved(String address) {
        switch (mode) {
            case 0: {
                MainActivity activity = this.activity;
                // runOnUiThread runs the handling on the UI thread, immediately if the call is
                // already there.
                activity.runOnUiThread(() -> activity.txt_ip.setText(address));
                break;
            }
            default: {
                MainActivity activity = this.activity;
                activity.runOnUiThread(() -> activity.txt_ip.setText(address));
            }
        }
    }
}
