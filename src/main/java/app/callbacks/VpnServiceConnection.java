/*
 * Receives the result of binding to the strongSwan VpnStateService. On connect it unwraps the
 * local binder, stores the service on MainActivity and registers the activity for state changes.
 * On disconnect it clears that stored service.
 */
package app.callbacks;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.dralalin.stagvpn.activity.MainActivity;

import org.strongswan.android.logic.VpnStateService;

public final class VpnServiceConnection implements ServiceConnection {
    public final MainActivity activity;

    public VpnServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName component, IBinder binder) {
        Log.d("Mainn", " onServiceConnected " + component);
        // This cast works only for an in-process binder of type VpnStateService.LocalBinder.
        VpnStateService state = ((VpnStateService.LocalBinder) binder).getService();
        this.activity.vpnStateService = state;
        // The screen follows IKEv2 state changes through the service's listener.
        state.registerListener(this.activity);
    }

    @Override
    public final void onServiceDisconnected(ComponentName component) {
        Log.d("Mainn", " onServiceDisconnected " + component);
        // Android calls this when the service is lost unexpectedly, not on a normal unbind.
        // Clearing the field lets MainActivity see that the service is gone.
        this.activity.vpnStateService = null;
    }
}
