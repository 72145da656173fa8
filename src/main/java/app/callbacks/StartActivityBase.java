/*
 * Gives StartActivity its Dagger Hilt wiring. The constructor registers an ActivityInjector of
 * kind 5 that injects the activity once its context becomes available.
 * getGeneratedComponentManager lazily builds the ActivityComponentManager used by that injection
 * and by the view model factory wrapper. onCreate opens the manager's SavedStateHandleHolder and
 * onDestroy clears it.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dralalin.stagvpn.BaseActivity;
import com.dralalin.stagvpn.activity.StartActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class StartActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
    public SavedStateHandleHolder componentManager;
    /**
     * Volatile so the unlocked read in getGeneratedComponentManager is safe to publish across
     * threads.
     */
    public volatile ActivityComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    /**
     * ActivityInjector sets this before injecting, so StartActivity is injected at most once.
     */
    public boolean injected = false;

    public StartActivityBase() {
        // The cast throws ClassCastException unless the subclass is StartActivity.
        addOnContextAvailableListener(new ActivityInjector((StartActivity) this, 5));
    }

    @Override
    public final Object generatedComponent() {
        return getGeneratedComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getGeneratedComponentManager() {
        // Double-checked locking: the lock is taken only while the manager is still null.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = getGeneratedComponentManager().getSavedStateHandleHolder();
            this.componentManager = holder;
            if (holder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null if onCreate skipped the holder because the application was not a
        // GeneratedComponentManager.
        SavedStateHandleHolder holder = this.componentManager;
        if (holder != null) {
            holder.clear();
        }
    }
}
