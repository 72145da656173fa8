// Stand-in for Audience Network's AudienceNetworkAds: initialisation succeeds at once; nothing is loaded.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public interface InitSettingsBuilder {
        void initialize();
    }

    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return () -> initialized = true;
    }
}
