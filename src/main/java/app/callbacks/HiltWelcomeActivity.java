package app.callbacks;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dralalin.stagvpn.activity.WelcomeActivity;

import component.GeneratedComponentOwner;
import viewmodel.ViewModelFactoryHelper;

/**
 * Base for the welcome screen, with the same lazy component manager and lifecycle handling as the
 * other screen bases.
 */
public abstract class HiltWelcomeActivity
        extends com.dralalin.stagvpn.BaseActivity
        implements GeneratedComponentOwner {
    public volatile dagger.hilt.android.internal.managers.b_2 generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public dagger.hilt.android.internal.managers.h activityComponentManager;

    public HiltWelcomeActivity() {
        // Injection waits for the context-available callback rather than running in the
        // constructor.
        addOnContextAvailableListener(new ActivityInjector(
                (WelcomeActivity) this,
                9
        ));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().a();
    }

    /**
     * volatile plus the locked second null check ensure only one manager is ever created, even
     * with racing threads.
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
        // When the application is not a GeneratedComponentOwner, no activity component manager is
        // fetched and onDestroy does nothing.
        if (getApplication() instanceof GeneratedComponentOwner) {
            activityComponentManager = componentManager().c();
            if (activityComponentManager.a()) {
                // Set only when a() is true.
                activityComponentManager.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.h h = activityComponentManager;
        if (h != null) {
            // Clears the stored extras so they are not kept past this activity's lifetime.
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
