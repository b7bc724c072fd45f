/*
 * Stand-in for the ad SDK's ad request (the ad SDK is not rebuilt here), made by its Builder.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            // Builds an empty request; the SDK's builder also takes keywords and extras.
            return new AdRequest();
        }
    }
}
