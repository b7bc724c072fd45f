/*
 * Stand-in for the ad SDK's interstitial load callback (the ad SDK is not rebuilt here):
 * onAdLoaded(ad) when an ad loaded, onAdFailedToLoad(error) when none did.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded(InterstitialAd ad) {
    }
}
