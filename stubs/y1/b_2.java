/*
 * Stand-in for the ad SDK's initialization status (the ad SDK is not rebuilt here).
 */
package y1;

public class b_2 {
}
