/*
 * Creates the application component lazily through ApplicationComponentManager. On the first
 * onCreate it stores the shared Retrofit client on the MyApplication instance before the
 * platform's onCreate runs.
 */
package com.dralalin.stagvpn;

import android.app.Application;

import com.dralalin.stagvpn.server.RetrofitClient;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {

    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new pelvetra.ApplicationComponentSupplier(this));

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag keeps injection to a single run, and the cast requires the running application
        // to be a MyApplication.
        if (!injected) {
            injected = true;
            ApplicationComponentImpl applicationComponent = (ApplicationComponentImpl) generatedComponent();
            ((MyApplication) this).retrofitClient = (RetrofitClient) applicationComponent.retrofitClientProvider.get();
        }
        super.onCreate();
    }

    public boolean injected = false;
}
