/*
 * Binds VpnProfileControlActivity to the strongSwan VpnStateService. On connection it stores the
 * service in a static field and lets the activity process its pending intent; on disconnection it
 * clears that field.
 */
package app.callbacks;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dralalin.stagvpn.activity.VpnProfileControlActivity;

import org.strongswan.android.logic.VpnStateService;

public final class VpnProfileServiceConnection implements ServiceConnection {
    public final VpnProfileControlActivity activity;

    public VpnProfileServiceConnection(VpnProfileControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName component, IBinder binder) {
        // The cast assumes the binder is VpnStateService's local binder, as in a same-process
        // bind. The field is static, so every activity instance sees the latest service.
        VpnProfileControlActivity.vpnStateService = ((VpnStateService.LocalBinder) binder).getService();
        // handleIntent runs only after vpnStateService is set.
        this.activity.handleIntent();
    }

    @Override
    public final void onServiceDisconnected(ComponentName component) {
        // Once disconnected vpnStateService is null, so readers must null-check it.
        VpnProfileControlActivity.vpnStateService = null;
    }
}
