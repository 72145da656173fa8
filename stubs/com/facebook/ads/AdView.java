// Stand-in for Audience Network's AdView: an empty banner; loadAd answers onError(NO_FILL) on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    public interface AdViewLoadConfig {
    }

    public interface AdViewLoadConfigBuilder {
        AdViewLoadConfigBuilder withAdListener(AdListener listener);

        AdViewLoadConfig build();
    }

    private AdListener listener;

    /**
     * The placementId and adSize are ignored, so no banner content or size comes from them, unlike
     * Audience Network.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder() {
            private AdListener adListener;

            @Override
            public AdViewLoadConfigBuilder withAdListener(AdListener l) {
                adListener = l;
                return this;
            }

            @Override
            public AdViewLoadConfig build() {
                listener = adListener;
                return new AdViewLoadConfig() { };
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

    public void loadAd(AdViewLoadConfig config) {
        loadAd();
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
