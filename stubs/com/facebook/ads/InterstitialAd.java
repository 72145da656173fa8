// Stand-in for Audience Network's InterstitialAd: loadAd answers onError(NO_FILL) on the main thread; never loaded, so show() shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    public interface InterstitialLoadAdConfig {
    }

    public interface InterstitialAdLoadConfigBuilder {
        InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener);

        InterstitialLoadAdConfig build();
    }

    private InterstitialAdListener listener;

    /**
     * The context and placementId are ignored in this stub.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder() {
            private InterstitialAdListener adListener;

            @Override
            public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener l) {
                adListener = l;
                return this;
            }

            @Override
            public InterstitialLoadAdConfig build() {
                listener = adListener;
                return new InterstitialLoadAdConfig() { };
            }
        };
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        loadAd();
    }

    /**
     * This is fixed to false, where Audience Network reports true once an ad has loaded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
