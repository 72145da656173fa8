/*
 * Sets up process-wide services when the app process starts: it keeps itself in a static field for
 * global lookup, initializes the preference store, Firebase and Firebase Analytics, and configures
 * OneSignal push only when a OneSignal app id is configured.
 */
package com.dralalin.stagvpn;

import android.app.Application;

import com.dralalin.stagvpn.helper.ConfigManager;
import com.dralalin.stagvpn.until.MyPref;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate, so myApplication() returns null if it is called before the Application
     * has been created.
     */
    private static MyApplication application;

    public void onCreate() {
        super.onCreate();
        application = this;
        MyPref.initPref(this);
        FirebaseApp.initializeApp(this);
        FirebaseAnalytics.getInstance(this);
        // An empty id skips push setup entirely, and no notification permission prompt is shown.
        if (!ConfigManager.onesignal_app_id().isEmpty()) {
            // Logcat output is verbose, while OneSignal's on-screen log alerts are off.
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
            OneSignal.initWithContext(MyApplication.this);
            OneSignal.setAppId(ConfigManager.onesignal_app_id());
            OneSignal.promptForPushNotifications();
        }
    }

    public static MyApplication myApplication() {
        return application;
    }

}
