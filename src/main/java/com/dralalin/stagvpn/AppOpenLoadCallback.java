/*
 * Hands a loaded app-open ad to its AppOpenManager by storing it in appOpenAd, which the
 * full-screen callback later clears on dismissal. A failed load changes nothing, so the field
 * keeps its previous value.
 */
package com.dralalin.stagvpn;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    final AppOpenManager appOpenManager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        super();
        appOpenManager = manager;
    }

    @Override // com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
    public void onAdLoaded(AppOpenAd ad) {
        this.appOpenManager.appOpenAd = ad;
    }

    @Override // com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
