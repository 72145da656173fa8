/*
 * Keeps the AppOpenManager in step with what its app-open ad does on screen. The static
 * isShowingAd flag goes up when the ad appears. On dismissal the manager's ad is cleared, the flag
 * drops and a new load starts.
 */
package com.dralalin.stagvpn;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {

    final AppOpenManager appOpenManager;

    public AppOpenFullScreenCallback(AppOpenManager manager) {
        super();
        appOpenManager = manager;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        // Drop the shown ad and load the next one.
        this.appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        // Runs after the flag is reset, so while the next ad loads the manager already reports
        // that no ad is showing.
        this.appOpenManager.fetchAd();
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
