package app.callbacks;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dralalin.stagvpn.activity.VpnProfileControlActivity;

import component.GeneratedComponentOwner;
import viewmodel.ViewModelFactoryHelper;

/**
 * Base for the VPN profile control screen: owns one lazily created component manager and clears
 * the activity component manager's reference on destroy.
 */
public abstract class HiltVpnProfileActivity
        extends com.dralalin.stagvpn.BaseActivity
        implements GeneratedComponentOwner {
    public volatile dagger.hilt.android.internal.managers.b_2 generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public dagger.hilt.android.internal.managers.h activityComponentManager;

    public HiltVpnProfileActivity() {
        // Injection is registered here but runs only once a context is available, not during
        // construction.
        addOnContextAvailableListener(new ActivityInjector(
                (VpnProfileControlActivity) this,
                8
        ));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().a();
    }

    /**
     * Double-checked locking: the field is volatile and re-checked under componentLock, so
     * concurrent callers all get the same single manager.
     */
    public final dagger.hilt.android.internal.managers.b_2 componentManager() {
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new dagger.hilt.android.internal.managers.b_2(this);
                }
            }
        }
        return generatedComponentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped entirely when the application is not a GeneratedComponentOwner, leaving
        // activityComponentManager null.
        if (getApplication() instanceof GeneratedComponentOwner) {
            activityComponentManager = componentManager().c();
            if (activityComponentManager.a()) {
                // Stored only when a() returns true.
                activityComponentManager.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.h h = activityComponentManager;
        if (h != null) {
            // Dropping the reference lets the destroyed activity's creation extras be released.
            h.a = null;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.getFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }
}
