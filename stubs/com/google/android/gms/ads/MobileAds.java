// Stand-in for AdMob's MobileAds: initialisation completes at once with no adapters; every load answers "No fill." on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            InitializationStatus status = new InitializationStatus() { };
            post(() -> listener.onInitializationComplete(status));
        }
    }

    /** Delivers a callback later on the main thread, as the library does. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
