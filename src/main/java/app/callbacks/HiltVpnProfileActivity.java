/*
 * Hilt base class for VpnProfileControlActivity that connects it to the activity component and the
 * Hilt view-model factory. The constructor queues an ActivityInjector that runs once a context is
 * available. componentManager lazily builds one ActivityComponentManager, which
 * generatedComponent, onCreate and getDefaultViewModelProviderFactory all share. onCreate takes
 * the SavedStateHandleHolder from that manager and onDestroy clears it, so the two must run as a
 * pair within one lifecycle.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dralalin.stagvpn.activity.VpnProfileControlActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltVpnProfileActivity
        extends com.dralalin.stagvpn.BaseActivity
        implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder activityComponentManager;

    public HiltVpnProfileActivity() {
        // The cast of this means only a VpnProfileControlActivity may extend this class; any other
        // subclass throws ClassCastException while it is being constructed.
        addOnContextAvailableListener(new ActivityInjector(
                (VpnProfileControlActivity) this,
                8
        ));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check under componentLock stops two racing threads from each creating a manager.
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return generatedComponentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped entirely when the application is not a GeneratedComponentManager, leaving
        // activityComponentManager null.
        if (getApplication() instanceof GeneratedComponentManager) {
            activityComponentManager = componentManager().getSavedStateHandleHolder();
            if (activityComponentManager.isInvalid()) {
                // Stored only when isInvalid() returns true.
                activityComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read into a local first; null means onCreate never fetched a holder, so there is nothing
        // to clear.
        SavedStateHandleHolder h = activityComponentManager;
        if (h != null) {
            h.clear();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory is handed to Hilt as the delegate, so this activity's view models
        // are resolved through Hilt's factory instead of the plain default.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }
}
