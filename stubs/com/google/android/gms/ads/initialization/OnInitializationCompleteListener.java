/*
 * Stand-in for the ad SDK's initialization listener (the ad SDK is not rebuilt here).
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
