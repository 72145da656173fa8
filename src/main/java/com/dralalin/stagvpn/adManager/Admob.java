/*
 * Loads and shows AdMob interstitial and adaptive banner ads, keeping all state in static fields
 * shared by every caller. An interstitial is loaded ahead of time. When a show is requested,
 * showInterstitialAd either shows the cached ad or leaves a pending request that the load callback
 * fulfils once an ad arrives, and it restarts loading after a failure. Dismissing a shown ad
 * triggers the next load. The banner path adds a new AdView to its container and waits for the
 * first global layout so the container width is known, then sizes the banner with an anchored
 * adaptive size and requests an ad.
 */
package com.dralalin.stagvpn.adManager;

import android.app.Activity;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.helper.ConfigManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Admob {

    private static final String TAG = "AdMob";
    /**
     * Set only in onAdLoaded and cleared when the ad is shown or fails to show, so a non-null
     * value means an unshown ad is ready.
     */
    private static InterstitialAd mInterstitialAd;
    /**
     * Set when a load or a show fails; showInterstitialAd reads it to start a new load, and clears
     * it first so each show request starts at most one retry.
     */
    private static boolean isFailedInterstitial = false;
    /**
     * Pending show request: set by showInterstitialAd when no ad is cached, then consumed by
     * onAdLoaded, which shows the ad as soon as it arrives.
     */
    private static boolean isRequestToShowInterstitial = false;
    private static FrameLayout adContainerView;
    private static AdView adView;
    /**
     * Ensures the layout listener loads the banner only once; showBannerAd resets it for each new
     * AdView.
     */
    private static boolean initialLayoutComplete = false;


    /**
     * Starts an asynchronous load with the configured unit id and does nothing when that id is
     * empty; the outcome reaches the shared fields only through the callbacks below.
     */
    public static void loadInterstitialAd(Activity activity) {
        if (ConfigManager.admob_interstitial_unit().isEmpty()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                activity,
                ConfigManager.admob_interstitial_unit(),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // The callbacks are attached before any show below, so a dismissal always
                        // leads to a reload.
                        mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    // Reloading on dismissal keeps an ad cached for the next
                                    // request, reusing the activity passed to the original load.
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        loadInterstitialAd(activity);
                                    }

                                    // Flagging the failure makes the next showInterstitialAd start
                                    // a fresh load instead of waiting for one that never comes.
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        mInterstitialAd = null;
                                        isFailedInterstitial = true;
                                        Log.d(TAG, "The ad failed to show." + adError.getMessage());
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        mInterstitialAd = null;
                                    }
                                });
                        // If a show was requested while this load was in flight, the ad is shown
                        // at once and the request is consumed.
                        if (isRequestToShowInterstitial) {
                            isRequestToShowInterstitial = false;
                            mInterstitialAd.show(activity);
                        }
                    }

                    // The pending show flag is left as it is, so an ad loaded by the retry that
                    // the next showInterstitialAd starts can still be shown.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                        isFailedInterstitial = true;
                        Log.d(TAG, "The ad failed to show." + loadAdError.getMessage());
                    }
                });
    }

    /**
     * With an ad cached, it is shown now. With a load still in flight, only the pending flag is
     * set and onAdLoaded shows the ad later. After a failure, a new load begins with the request
     * still pending.
     */
    public static void showInterstitialAd(Activity activity) {
        if (ConfigManager.admob_interstitial_unit().isEmpty()) {
            return;
        }
        // Set before the checks so that it stays set in both of the paths where nothing can be
        // shown yet.
        isRequestToShowInterstitial = true;
        Log.d("test_ad", "showInterstitialAd: Admob");
        if (mInterstitialAd != null) {
            isRequestToShowInterstitial = false;
            mInterstitialAd.show(activity);
        } else if (isFailedInterstitial) {
            isFailedInterstitial = false;
            loadInterstitialAd(activity);
        }
    }

    /**
     * Makes the banner area visible and adds a fresh AdView, but defers loading, because the
     * container may not be measured yet.
     */
    public static void showBannerAd(Activity activity) {
        if (ConfigManager.admob_banner_unit().isEmpty()) {
            return;
        }
        View bannerContainer = activity.findViewById(R.id.banner_container);
        bannerContainer.setVisibility(View.VISIBLE);


        adContainerView = activity.findViewById(R.id.ad_view_container);
        adView = new AdView(activity);
        adContainerView.addView(adView);
        // Cleared so that the listener registered below loads this new AdView.
        initialLayoutComplete = false;

        adContainerView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Ensure we only call loadBanner once per banner; each call to
                                // showBannerAd clears the flag for its new ad view.
                                if (!initialLayoutComplete) {
                                    initialLayoutComplete = true;
                                    loadBanner(activity);
                                }
                            }
                        });
    }

    /**
     * Must run after layout so getAdSize reads the real container width; the unit id and size are
     * set before loadAd.
     */
    private static void loadBanner(Activity activity) {
        AdRequest adRequest;
        adView.setAdUnitId(ConfigManager.admob_banner_unit());
        AdSize adSize = getAdSize(activity);
        adView.setAdSize(adSize);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    /**
     * Converts the container width from pixels to dp: at 1080 px and density 2.75, 1080 / 2.75 =
     * 392.7, which the int cast truncates to 392 dp.
     */
    private static AdSize getAdSize(Activity activity) {
        float widthPixels = adContainerView.getWidth();

        // A width of 0 means the container has not been laid out, so the usable screen width is
        // used instead.
        if (widthPixels == 0) {
            widthPixels = getScreenWidth(activity);
        }

        float density = activity.getResources().getDisplayMetrics().density;
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Returns the window width in pixels that system bars do not cover.
     */
    public static int getScreenWidth(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Use WindowMetrics API for Android 11 (API level 30) and above
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            WindowInsets windowInsets = windowMetrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

            // For example, bounds 2400 wide with a 126 px navigation bar on the right give 2400 -
            // 0 - 126 = 2274.
            return windowMetrics.getBounds().width() - insets.left - insets.right;
        } else {
            // Fallback approach for older devices
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Before Android 11, the default display metrics supply the width in pixels.
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
    }


}
