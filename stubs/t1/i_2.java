/*
 * Stand-in for the ad SDK's full-screen content callback (the ad SDK is not rebuilt here): e() when
 * the ad is on screen, b() when it is dismissed, c(error) when it fails to show.
 */
package t1;

public abstract class i_2 {

    public void b() {
    }

    public void c(a error) {
    }

    public void e() {
    }
}
