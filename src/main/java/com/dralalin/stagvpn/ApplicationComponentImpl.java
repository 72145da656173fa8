package com.dralalin.stagvpn;

import N5.a_2;
import P5.c_2;

public final class ApplicationComponentImpl implements ApplicationComponent,
        dagger.hilt.android.internal.managers.d_2, O5.a_2 {

    public final ApplicationComponentImpl selfReference;
    public final c_2 retrofitClientProvider;
    public final c_2 analyticsManagerProvider;
    public final c_2 firebaseAuthProvider;

    public final c_2 providerF;
    public final c_2 providerG;
    public final c_2 providerH;
    public final a_2 applicationModule;

    public ApplicationComponentImpl(a_2 applicationModule) {
        this.selfReference = this;
        this.applicationModule = applicationModule;
        // Each DependencyProvider gets this component, an index from 0 to 5 that selects what it
        // builds, and 0 as its last argument. ServiceComponentImpl passes 1 in that last argument.
        // Changing an index changes what the field supplies.
        this.retrofitClientProvider = P5.a_2.a(new DependencyProvider(this, 0, 0));
        this.analyticsManagerProvider = P5.a_2.a(new DependencyProvider(this, 1, 0));
        this.firebaseAuthProvider = P5.a_2.a(new DependencyProvider(this, 2, 0));
        this.providerF = P5.a_2.a(new DependencyProvider(this, 3, 0));
        this.providerG = P5.a_2.a(new DependencyProvider(this, 4, 0));
        this.providerH = P5.a_2.a(new DependencyProvider(this, 5, 0));
    }
}
