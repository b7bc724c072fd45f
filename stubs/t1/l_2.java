/*
 * Stand-in for the ad SDK's entry point (the ad SDK is not rebuilt here): starting it hands a
 * status to the listener on the main looper.
 */
package t1;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import y1.b_2;
import y1.c_2;

public class l_2 {

    public static void a(Context context, c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new b_2()));
    }

    /** Ads are served only while the device has a connected network. */
    public static boolean connected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
