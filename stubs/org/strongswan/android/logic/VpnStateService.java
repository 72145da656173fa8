// Stand-in for strongSwan's VpnStateService: the bound service that reports IKEv2 state (CONNECTING then CONNECTED on connect, DISCONNECTING then DISABLED on disconnect); no tunnel.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.strongswan.android.data.VpnProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Each connect or disconnect first cancels any pending posted step, then sets the first state at
 * once and tells listeners synchronously. It then posts the final state to the main looper, so
 * CONNECTED or DISABLED arrives one message later. ErrorState never leaves NO_ERROR here.
 */
public class VpnStateService extends Service {
    public enum State { DISABLED, CONNECTING, CONNECTED, DISCONNECTING }

    public enum ErrorState {
        NO_ERROR
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final List<VpnStateListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.DISABLED;
    private ErrorState errorState = ErrorState.NO_ERROR;
    private VpnProfile profile;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void registerListener(VpnStateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        listeners.remove(listener);
    }

    public VpnProfile getProfile() {
        return profile;
    }

    public State getState() {
        return state;
    }

    public ErrorState getErrorState() {
        return errorState;
    }

    /** Takes the profile from the bundle (the library reads it from its database by "_uuid"). */
    public void connect(Bundle profileInfo, boolean fromScratch) {
        if (profileInfo != null) {
            VpnProfile p = new VpnProfile();
            String uuid = profileInfo.getString("_uuid");
            p.setUUID(uuid != null ? UUID.fromString(uuid) : null);
            p.setName(profileInfo.getString("PROFILE_NAME"));
            p.setUsername(profileInfo.getString("username"));
            p.setPassword(profileInfo.getString("password"));
            profile = p;
        }
        handler.removeCallbacksAndMessages(null);
        setState(State.CONNECTING, ErrorState.NO_ERROR);
        handler.post(() -> setState(State.CONNECTED, ErrorState.NO_ERROR));
    }

    public void disconnect() {
        handler.removeCallbacksAndMessages(null);
        if (state == State.DISABLED) {
            return;
        }
        setState(State.DISCONNECTING, ErrorState.NO_ERROR);
        handler.post(() -> setState(State.DISABLED, ErrorState.NO_ERROR));
    }

    private void setState(State newState, ErrorState newError) {
        state = newState;
        errorState = newError;
        for (VpnStateListener listener : new ArrayList<>(listeners)) {
            listener.stateChanged();
        }
    }
}
