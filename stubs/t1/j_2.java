/*
 * Stand-in for the ad SDK's load error (the ad SDK is not rebuilt here).
 */
package t1;

public class j_2 extends a {
}
