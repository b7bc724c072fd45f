/*
 * Stand-in for the ad SDK's full-screen content callback (the ad SDK is not rebuilt here):
 * onAdShowedFullScreenContent() when the ad is on screen, onAdDismissedFullScreenContent() when it
 * is dismissed, onAdFailedToShowFullScreenContent(error) when it fails to show.
 */
package com.google.android.gms.ads;

/**
 * Lacks the SDK's onAdClicked and onAdImpression callbacks.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
