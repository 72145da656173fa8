/*
 * Hilt base class for WelcomeActivity, built the same way as the profile activity's base. An
 * ActivityInjector is registered in the constructor and runs when a context becomes available.
 * componentManager creates a single ActivityComponentManager on first use, and every Hilt entry
 * point here goes through it. onCreate obtains the SavedStateHandleHolder and onDestroy clears it,
 * and getDefaultViewModelProviderFactory routes view models through Hilt.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dralalin.stagvpn.activity.WelcomeActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltWelcomeActivity
        extends com.dralalin.stagvpn.BaseActivity
        implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder activityComponentManager;

    public HiltWelcomeActivity() {
        // Casting this to WelcomeActivity requires every subclass to be a WelcomeActivity;
        // otherwise construction fails with ClassCastException.
        addOnContextAvailableListener(new ActivityInjector(
                (WelcomeActivity) this,
                9
        ));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        // Checked once without the lock and again inside it; the volatile write publishes the
        // finished manager, so concurrent callers get the same instance.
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
        // When the application is not a GeneratedComponentManager, no activity component manager is
        // fetched and onDestroy does nothing.
        if (getApplication() instanceof GeneratedComponentManager) {
            activityComponentManager = componentManager().getSavedStateHandleHolder();
            if (activityComponentManager.isInvalid()) {
                // Set only when isInvalid() is true.
                activityComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder h = activityComponentManager;
        if (h != null) {
            h.clear();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the superclass's factory and uses it as its fallback.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }
}
