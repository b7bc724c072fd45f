/*
 * Stand-in for the ad SDK's load error (the ad SDK is not rebuilt here).
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
