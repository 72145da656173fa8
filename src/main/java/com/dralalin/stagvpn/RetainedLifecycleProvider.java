package com.dralalin.stagvpn;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

/**
 * Builds a new RetainedLifecycleImpl on every get(). Any sharing comes from the wrapper the caller puts around it.
 */
public final class RetainedLifecycleProvider implements Provider {

    public RetainedLifecycleProvider() {

    }

    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
