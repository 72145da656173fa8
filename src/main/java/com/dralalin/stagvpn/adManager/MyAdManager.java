/*
 * Sets up the ad SDKs and routes every ad call to Admob or Fan according to the mode values in
 * ConfigManager. init must run first because it sets isShowAd, which every load and show method
 * checks. Before init, for premium users, or when is_show_ad is not 1, those methods do nothing.
 * Mode 1 selects Admob, mode 2 selects Fan, and any other value selects neither.
 */
package com.dralalin.stagvpn.adManager;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.dralalin.stagvpn.AppOpenManager;
import com.dralalin.stagvpn.MyApplication;
import com.dralalin.stagvpn.helper.ConfigManager;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyAdManager {
    /**
     * Defaults to false and becomes true only in init, for a non-premium user with is_show_ad
     * equal to 1.
     */
    private static boolean isShowAd;

    public static void init(Activity activity) {
        if (!ConfigManager.isPremiumUser()) {
            if (ConfigManager.is_show_ad() == 1) {
                isShowAd = true;
                // On Android P and later, a process other than the main package process gets its
                // own WebView data directory suffix, because one app's processes cannot share a
                // WebView data directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    String processName = Application.getProcessName();
                    if (!activity.getPackageName().equals(processName)) {
                        WebView.setDataDirectorySuffix(processName);
                    }
                }
                AudienceNetworkAds.isInitialized(activity);

                AudienceNetworkAds
                        .buildInitSettings(activity)
                        .initialize();
            }
            // Runs for every non-premium user, even when is_show_ad is not 1; in that case the
            // loadInterstitialAd call below does nothing because isShowAd is still false.
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                }
            });
            loadInterstitialAd(activity);
            // The app-open manager depends only on its own config flag, not on isShowAd.
            if (ConfigManager.is_show_app_open_ad() == 1) {
                new AppOpenManager(MyApplication.myApplication());
            }
        }
    }


    public static void loadInterstitialAd(Activity activity) {
        if (isShowAd && ConfigManager.interstitial_ad_mode() == 1) {
            Admob.loadInterstitialAd(activity);
        } else if (isShowAd && ConfigManager.interstitial_ad_mode() == 2) {
            Fan.loadInterstitialAd(activity);
        }
    }

    public static void showInterstitialAd(Activity activity) {
        if (isShowAd && ConfigManager.interstitial_ad_mode() == 1) {
            Admob.showInterstitialAd(activity);
        } else if (isShowAd && ConfigManager.interstitial_ad_mode() == 2) {
            Fan.showInterstitialAd(activity);
        }
    }

    public static void loadBannerAd(Activity activity) {
        if (isShowAd && ConfigManager.banner_ad_mode() == 1) {
            Admob.showBannerAd(activity);
        } else if (isShowAd && ConfigManager.banner_ad_mode() == 2) {
            Fan.showBannerAd(activity);
        }
    }

    /**
     * Only the Fan side is torn down here.
     */
    public static void destroy() {
        Fan.destroy();
    }


}
