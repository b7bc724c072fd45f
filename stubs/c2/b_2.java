/*
 * Stand-in for the ad SDK's interstitial load callback (the ad SDK is not rebuilt here): b(ad) when
 * an ad loaded, a(error) when none did.
 */
package c2;

import t1.j_2;

public abstract class b_2 {

    public void a(j_2 error) {
    }

    public void b(a ad) {
    }
}
