/*
 * Stand-in for the ad SDK's ad request (the ad SDK is not rebuilt here), made by its builder a.
 */
package t1;

public class e_2 {

    public static class a {
        public e_2 c() {
            return new e_2();
        }
    }
}
