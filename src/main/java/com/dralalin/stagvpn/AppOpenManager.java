/*
 * Registers itself for both per-activity and process lifecycle events in the constructor and
 * starts the first ad load there. The activity callbacks keep currentActivity pointing at the last
 * started or resumed activity and clear it when that activity is destroyed. The process-level
 * onStart then tries to show the held ad on that activity. AppOpenLoadCallback and
 * AppOpenFullScreenCallback are each given this manager.
 */
package com.dralalin.stagvpn;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dralalin.stagvpn.helper.ConfigManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * AdMob app-open ad: fetched once made (and again after each dismissal), shown when the app comes
 * to the foreground over the activity then current. An empty unit id loads nothing.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    public AppOpenAd appOpenAd = null;
    /**
     * Static, so every AppOpenManager instance shares it; while it is true, showAdIfAvailable does
     * not show an ad.
     */
    public static boolean isShowingAd = false;
    private final Application application;
    private Activity currentActivity;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        fetchAd();
    }

    public void fetchAd() {
        // An ad already held stops a second load.
        if (appOpenAd != null || ConfigManager.admob_app_open_unit().isEmpty()) {
            return;
        }
        AppOpenAd.load(application, ConfigManager.admob_app_open_unit(), new AdRequest.Builder().build(), new AppOpenLoadCallback(this));
    }

    /** Shows a held ad unless one is on screen already; without an ad it starts a fetch. */
    public void showAdIfAvailable() {
        // All three conditions must hold. For example, with an ad held but no activity started
        // yet, the else branch runs, and fetchAd returns at once because appOpenAd is set.
        if (!isShowingAd && appOpenAd != null && currentActivity != null) {
            appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(this));
            appOpenAd.show(currentActivity);
        } else {
            fetchAd();
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // This is the process lifecycle's onStart, so it fires when the app as a whole comes to
        // the foreground, not once per activity.
        showAdIfAvailable();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only the tracked activity clears the field; destroying any other activity leaves it set.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
