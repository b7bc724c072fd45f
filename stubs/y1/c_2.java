/*
 * Stand-in for the ad SDK's initialization listener (the ad SDK is not rebuilt here).
 */
package y1;

public interface c_2 {

    void a(b_2 status);
}
