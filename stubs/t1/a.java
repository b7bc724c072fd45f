/*
 * Stand-in for the ad SDK's ad error (the ad SDK is not rebuilt here).
 */
package t1;

public class a {
}
