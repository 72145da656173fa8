package com.dralalin.stagvpn;

import P5.c_2;

/**
 * Builds a new M5.h on every get(). Any sharing comes from the wrapper the caller puts around it.
 */
public final class HelperProvider implements c_2 {

    public HelperProvider() {

    }

    @Override
    public final Object get() {
        return new M5.h();
    }
}
