package com.dralalin.stagvpn;

import android.app.Application;

import com.dralalin.stagvpn.server.RetrofitClient;

public abstract class BaseApplication extends Application implements O5.b_2 {

    public final dagger.hilt.android.internal.managers.g componentManager =
            new dagger.hilt.android.internal.managers.g(new pelvetra.Clock(this));

    @Override
    public final Object a() {
        return componentManager.a();
    }

    @Override
    public void onCreate() {
        // The flag limits injection to once per instance, and injection runs before
        // super.onCreate.
        if (!injected) {
            injected = true;
            ApplicationComponentImpl applicationComponent = (ApplicationComponentImpl) a();
            ((MyApplication) this).retrofitClient = (RetrofitClient) applicationComponent.retrofitClientProvider.get();
        }
        super.onCreate();
    }

    public boolean injected = false;
}
