package com.dralalin.stagvpn.adManager;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.helper.ConfigManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Audience Network interstitial and banner, the Admob counterpart for ad mode 2. One interstitial
 * and one banner at a time; a show request made before the ad is loaded is honoured on load.
 */
public class Fan {

    private static final String TAG = "Fan";
    private static InterstitialAd interstitialAd;
    private static boolean isRequestToShowInterstitial = false;
    private static AdView adView;

    /** An empty placement id turns interstitials off. */
    public static void loadInterstitialAd(Activity activity) {
        if (ConfigManager.facebook_interstitial_unit().isEmpty()) {
            return;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        InterstitialAd ad = new InterstitialAd(activity, ConfigManager.facebook_interstitial_unit());
        interstitialAd = ad;
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad a) {
            }

            @Override
            public void onInterstitialDismissed(Ad a) {
                // The next ad is loaded as soon as this one is closed.
                loadInterstitialAd(activity);
            }

            @Override
            public void onError(Ad a, AdError adError) {
                interstitialAd = null;
                Log.d(TAG, "The ad failed to load. " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad a) {
                if (isRequestToShowInterstitial) {
                    isRequestToShowInterstitial = false;
                    ad.show();
                }
            }

            @Override
            public void onAdClicked(Ad a) {
            }

            @Override
            public void onLoggingImpression(Ad a) {
            }
        }).build());
    }

    /** Shows a loaded ad; otherwise the request waits for the load, started here if none runs. */
    public static void showInterstitialAd(Activity activity) {
        if (ConfigManager.facebook_interstitial_unit().isEmpty()) {
            return;
        }
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            isRequestToShowInterstitial = false;
            interstitialAd.show();
        } else {
            isRequestToShowInterstitial = true;
            if (interstitialAd == null) {
                loadInterstitialAd(activity);
            }
        }
    }

    /** Adds a 50 dp banner to the screen's ad container; an empty placement id shows none. */
    public static void showBannerAd(Activity activity) {
        if (ConfigManager.facebook_banner_unit().isEmpty()) {
            return;
        }
        activity.findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        adView = new AdView(activity, ConfigManager.facebook_banner_unit(), AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad a, AdError adError) {
                Log.d(TAG, "The banner failed to load. " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad a) {
            }

            @Override
            public void onAdClicked(Ad a) {
            }

            @Override
            public void onLoggingImpression(Ad a) {
            }
        }).build());
    }

    /** Releases the banner and the interstitial. */
    public static void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
