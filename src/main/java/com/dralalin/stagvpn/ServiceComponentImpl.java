package com.dralalin.stagvpn;

import M5.f_2;

public final class ServiceComponentImpl implements f_2, O5.a_2 {
    public final DependencyProvider providerA;
    public final DependencyProvider providerD;
    public final DependencyProvider providerC;

    public final DependencyProvider providerB;


    public ServiceComponentImpl(ApplicationComponentImpl appComponent, ActivityComponentImpl activityComponent) {

        // Indices 0 to 3 are used with 1 as the last argument. Unlike the application component,
        // these providers are not wrapped by P5.a_2.a.
        this.providerA = new DependencyProvider(appComponent, 0, 1);
        this.providerB = new DependencyProvider(appComponent, 1, 1);
        this.providerC = new DependencyProvider(appComponent, 2, 1);
        this.providerD = new DependencyProvider(appComponent, 3, 1);
    }


}
