/*
 * Holds a static one-entry table mapping key 0 to "_all".
 */
package com.dralalin.stagvpn;

import android.util.SparseArray;

public final class BundleKeys {
    static final SparseArray<String> sKeys = new SparseArray<>(1);

    static {
        sKeys.put(0, "_all");
    }

    private BundleKeys() {
    }
}
