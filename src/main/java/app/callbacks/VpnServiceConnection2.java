package app.callbacks;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dralalin.stagvpn.activity.VpnProfileControlActivity;

import org.strongswan.android.logic.VpnStateService;

/**
 * Stores the bound service in a static field shared by every VpnProfileControlActivity instance.
 */
public final class VpnServiceConnection2 implements ServiceConnection {
    public final VpnProfileControlActivity activity;

    public VpnServiceConnection2(VpnProfileControlActivity vpnProfileControlActivity) {
        this.activity = vpnProfileControlActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        VpnProfileControlActivity vpnProfileControlActivity = this.activity;
        VpnProfileControlActivity.vpnStateService = ((VpnStateService.LocalBinder) iBinder).getService();
        // handleIntent runs only after vpnStateService is set.
        vpnProfileControlActivity.handleIntent();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Once disconnected vpnStateService is null, so readers must null-check it.
        VpnProfileControlActivity.vpnStateService = null;
    }
}
