/*
 * Prepares shared state when the process starts. attachBaseContext installs MultiDex before
 * onCreate runs. onCreate then stores the application context, opens preferences, sets up a single
 * shared instance and passes it on, creates an AppOpenManager, and starts OneSignal with verbose
 * logging.
 */
package com.dralalin.stagvpn;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.dralalin.stagvpn.until.MyPref;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;

import u2.g;

import x7.e0_2;
import x7.n0_2;

public final class StagVpnApp extends MultiDexApplication {

    private Context mContext;

    
    public final Context getContext() {
        return this.mContext;
    }

    public final Context getMContext() {
        return this.mContext;
    }

    
    public final void setMContext(Context context) {
        this.mContext = context;
    }

    
    @Override // androidx.multidex.MultiDexApplication
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    
    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        this.mContext = getApplicationContext();
        // Opens the app's shared preferences, named after the package.
        MyPref.initPref(this);

        Context applicationContext = getApplicationContext();
        g instance = g.c;
        // Double-checked locking: the field is read again inside the lock, so threads racing
        // through here all share the one instance that was stored first.
        if (instance == null) {
            synchronized (g.class) {
                final g current = g.c;
                if (current == null) {
                    instance = new g(applicationContext);
                    g.c = instance;
                } else {
                    instance = current;
                }
            }
        }
        com.bumptech.glide.c_2.a = instance;


        // The new manager is not kept in a field here; the constructor is called only for its side
        // effects.
        new AppOpenManager(this);

        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);

        // OneSignal Initialization
        OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID");

        // Ask for notification permission on a background coroutine.
        e0_2 scope = e0_2.b(n0_2.c);
        e0_2.s(scope, null, new RequestNotificationPermission(), 3);

    }


}
