package com.dralalin.stagvpn;

import P5.c_2;

public final class ActivityComponentImpl implements K5.a_2, dagger.hilt.android.internal.managers.a_2,
        dagger.hilt.android.internal.managers.e_2, O5.a_2 {

    public final c_2 helperProvider;
    public final ActivityComponentImpl selfReference;

    public final ApplicationComponentImpl singletonComponent;

    public ActivityComponentImpl(ApplicationComponentImpl singletonComponent) {
        this.selfReference = this;
        this.singletonComponent = singletonComponent;
        // Each ActivityComponentImpl wraps its own HelperProvider, so one activity component never
        // shares this provider with another.
        this.helperProvider = P5.a_2.a(new HelperProvider());
    }
}
