/*
 * Starts or stops a strongSwan IKEv2 connection in response to the intent that opens this
 * activity, without a layout of its own. onCreate reads the IKEv2 credentials and server IP of the
 * selected server and the gateway from the "host_name" extra. It then restores the
 * pending-permission flag and binds VpnStateService. handleIntent builds a profile with a fixed
 * UUID and asks for VPN permission through VpnService.prepare, and onActivityResult hands the
 * saved bundle to the service's connect. The waitingForResult flag survives recreation and stops a
 * second permission request while one is open. The static vpnStateService is shared by isConnected
 * and handleIntent, and onNewIntent acts only once it is non-null.
 */
package com.dralalin.stagvpn.activity;

import app.callbacks.HiltVpnProfileActivity;
import app.callbacks.VpnProfileServiceConnection;
import app.callbacks.DialogClickListener;

import app.util.CommonUtils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.dralalin.stagvpn.R;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.UUID;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;

public class VpnProfileControlActivity extends HiltVpnProfileActivity {
    public final VpnProfileServiceConnection serviceConnection = new VpnProfileServiceConnection(VpnProfileControlActivity.this);
    public VpnProfile vpnProfile;
    /**
     * Static so that the static isConnected can read it; it is shared by every instance and
     * outlives any single activity.
     */
    public static VpnStateService vpnStateService;

    /**
     * True while the system VPN consent screen is open.
     */
    public boolean waitingForResult;

    /**
     * The bundle passed to connect once permission arrives; an intent that comes in while consent
     * is pending overwrites it.
     */
    public Bundle pendingBundle;

    public String userName, password, hostName, remoteIp;

    /**
     * OpenVPN is checked first, and a status of "CONNECTED" returns true at once; otherwise the
     * IKEv2 service decides, giving false if it is unbound or in any error state. For example, an
     * OpenVPN status of null with the service CONNECTING and NO_ERROR gives false.
     */
    public static boolean isConnected() {
        String status = OpenVPNService.getStatus();
        Log.d("svc2", " load status  " + status);
        if (status != null && status.equals("CONNECTED")) {
            Log.e("svc2", " OpenVPN is connected");
            return true;        } else {
            Log.e("svc2", " OpenVPN is not connected");
        }
        if (vpnStateService == null) return false;

        if (vpnStateService.getErrorState() != VpnStateService.ErrorState.NO_ERROR) {
            return false;
        }
        Log.d("svc2", "Ikev2_Connection_Status " + vpnStateService.getState());
        return vpnStateService.getState() == VpnStateService.State.CONNECTED;
    }

    public final void handleIntent() {
        Intent intent = getIntent();
        // Only START_PROFILE and DISCONNECT are handled; any other action does nothing.
        if ("org.strongswan.android.action.START_PROFILE".equals(intent.getAction())) {

            // Without a gateway host no profile is built, so the start request is dropped and the
            // activity is not finished.
            if(hostName==null){
             return;
            }

            vpnProfile = new VpnProfile();
            vpnProfile.setId(1l);
            // Every start builds the same UUID, which lets the DISCONNECT check below recognise a
            // profile that is already running.
            vpnProfile.setUUID(UUID.fromString("5565c7cf-3f4d-4b1d-8da1-1842963e2a4e")
            );
            vpnProfile.setName(getString(R.string.app_name));
            vpnProfile.setGateway(hostName);
            vpnProfile.setVpnType(VpnType.IKEV2_EAP);
            vpnProfile.setUsername(userName);
            vpnProfile.setPassword(password);
            vpnProfile.setCertificateAlias(null);
            vpnProfile.setUserCertificateAlias(null);
            vpnProfile.setMTU(null);
            vpnProfile.setPort(null);
            vpnProfile.setSplitTunneling(null);
            vpnProfile.setLocalId(null);
            vpnProfile.setRemoteId(remoteIp);
            vpnProfile.setExcludedSubnets(null);
            vpnProfile.setSelectedAppsHandling(VpnProfile.SelectedAppsHandling.SELECTED_APPS_DISABLE);
            vpnProfile.setSelectedApps("");
            vpnProfile.setNATKeepAlive(null);
            vpnProfile.setFlags(0);
            vpnProfile.setIkeProposal(null);
            vpnProfile.setIkeProposal(null);
            vpnProfile.setDnsServers(null);

            final VpnProfile profile = vpnProfile;
            final Bundle bundle = new Bundle();
            // The service receives only this bundle, so the profile values it needs are copied in
            // as strings.
            bundle.putString("_uuid", profile.getUUID().toString());
            bundle.putString("username", profile.getUsername());
            bundle.putString("password", profile.getPassword());

            // IKEV2_EAP has the USER_PASS feature, so this is true and the password must be
            // non-null for a connection to start.
            bundle.putBoolean("REQUIRES_PASSWORD", profile.getVpnType().has(VpnType.VpnTypeFeature.USER_PASS));
            bundle.putString("PROFILE_NAME", profile.getName());

            // DISCONNECT is written only when a connection is reported up and both UUIDs exist;
            // when it is absent, getBoolean returns false.
            if (isConnected() && vpnStateService.getProfile() != null && vpnStateService.getProfile().getUUID() != null &&
                    profile.getUUID() != null) {
                bundle.putBoolean("DISCONNECT", vpnStateService.getProfile().getUUID().equals(profile.getUUID()));
            }
            // The same profile already up has nothing to start; another one replaces it.
            if (bundle.getBoolean("DISCONNECT")) {
                // Finishing without calling the service leaves the current tunnel running.
                finish();
            } else {
                // If a password is required but null, nothing starts and the activity stays open.
                if (!bundle.getBoolean("REQUIRES_PASSWORD") || bundle.getString("password") != null) {
                    // While consent is already pending, only the bundle is replaced, so the result
                    // still in flight connects with the latest data.
                    if (!waitingForResult) {
                        Intent prepareIntent = null;
                        try {
                            // prepare returns an Intent when the user must still grant consent,
                            // and null when consent is already held.
                            prepareIntent = VpnService.prepare(VpnProfileControlActivity.this);
                        } catch (IllegalStateException e) {
                            // An IllegalStateException shows the lockdown message and a
                            // NullPointerException shows the general one; both return before
                            // pendingBundle is set.
                            VpnNotSupportedDialog fragment = new VpnNotSupportedDialog();
                            Bundle args = new Bundle();
                            args.putInt(VpnNotSupportedDialog.KEY_ERROR_MESSAGE, R.string.vpn_not_supported_during_lockdown);
                            fragment.setArguments(args);
                            fragment.show(getSupportFragmentManager(), "Dialog");
                            return;
                        } catch (NullPointerException e) {
                            VpnNotSupportedDialog fragment = new VpnNotSupportedDialog();
                            Bundle args = new Bundle();
                            args.putInt(VpnNotSupportedDialog.KEY_ERROR_MESSAGE, R.string.vpn_not_supported);
                            fragment.setArguments(args);
                            fragment.show(getSupportFragmentManager(), "Dialog");
                            return;
                        }
                        // Stored before the branch because both paths below end in
                        // onActivityResult, which reads it.
                        pendingBundle = bundle;
                        if (prepareIntent != null) {
                            try {
                                // Set before launching, so a recreation during consent restores
                                // true through onSaveInstanceState.
                                waitingForResult = true;
                                startActivityForResult(prepareIntent, 0);
                            } catch (ActivityNotFoundException ex) {
                                // When no activity can show consent, the flag is cleared and the
                                // stored bundle is never used.
                                Toast.makeText(VpnProfileControlActivity.this, getString(R.string.vpn_not_supported), Toast.LENGTH_SHORT).show();
                                waitingForResult = false;
                            }
                        } else {
                            // Consent is already held, so the result path runs directly with
                            // RESULT_OK and connects without showing any UI.
                            onActivityResult(0, RESULT_OK, null);
                        }
                    } else {
                        pendingBundle = bundle;
                    }
                }
            }
        } else if ("org.strongswan.android.action.DISCONNECT".equals(intent.getAction())) {
            // If the service is not bound yet, DISCONNECT does nothing and the activity stays
            // open.
            if (vpnStateService != null) {
                // CONNECTING is also stopped, so an attempt that is still in progress is cancelled
                // too.
                if (vpnStateService.getState() == VpnStateService.State.CONNECTED ||
                        vpnStateService.getState() == VpnStateService.State.CONNECTING) {
                    vpnStateService.disconnect();
                    finish();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the consent request; other codes go to the superclass.
        if (requestCode == 0) {
            waitingForResult = false;
            if (resultCode == RESULT_OK) {
                // Connection needs both a granted result and a stored bundle; with the service
                // unbound, connect is skipped but the activity still finishes.
                if (pendingBundle != null) {
                    if (vpnStateService != null) {
                        vpnStateService.connect(pendingBundle, true);
                    }
                    finish();
                    return;
                }
            }
            // Once state is saved, finish is skipped; otherwise a denied or bundle-less result
            // closes the activity.
            if (getSupportFragmentManager().isStateSaved()) {
                return;
            }
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Credentials and remote id come from the stored selected server, and the gateway comes
        // from the launching intent.
        userName = CommonUtils.loadSelectedServer().getIkev2_user_name();
        password = CommonUtils.loadSelectedServer().getIkev2_user_password();
        remoteIp = CommonUtils.loadSelectedServer().getIp();
        hostName = getIntent().getStringExtra("host_name");
        if (savedInstanceState != null) {
            waitingForResult = savedInstanceState.getBoolean("WAITING_FOR_RESULT", false);
        }
        // BIND_AUTO_CREATE creates the service if needed; binding completes asynchronously through
        // serviceConnection, which is why onNewIntent checks vpnStateService first.
        bindService(new Intent(this, VpnStateService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIntent reads getIntent(), so the new intent must be set first; if the service is
        // still unbound, it is not handled here.
        setIntent(intent);
        if (vpnStateService != null) {
            handleIntent();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate.
        unbindService(serviceConnection);
    }

    /**
     * Saves waitingForResult so that a recreated activity still knows that the
     * VPN permission request is pending.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // If the superclass throws IllegalStateException, the flag is not saved and the exception
        // is only printed.
        try {
            super.onSaveInstanceState(outState);
            outState.putBoolean("WAITING_FOR_RESULT", waitingForResult);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Explains why VpnService.prepare failed, using a message resource id passed in the arguments.
     */
    public static class VpnNotSupportedDialog extends AppCompatDialogFragment {
        /**
         * int argument with error message id
         */
        private static final String KEY_ERROR_MESSAGE = "org.strongswan.android.VpnNotSupportedError.MessageId";

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The arguments must be set before show, because the message id is read from them
            // here.
            int messageId = getArguments().getInt(KEY_ERROR_MESSAGE);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.vpn_not_supported_title);
            builder.setMessage(messageId);
            builder.setCancelable(false);
            // The OK button is handled by DialogClickListener with code 0.
            builder.setPositiveButton(android.R.string.ok, new DialogClickListener(this, 0));
            return builder.create();
        }

        @Override
        public final void onCancel(DialogInterface dialog) {
            // Cancelling the dialog also closes the host activity, ending the start attempt.
            getActivity().finish();
        }
    }
}
