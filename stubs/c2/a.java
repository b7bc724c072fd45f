/*
 * Stand-in for the ad SDK's interstitial ad (the ad SDK is not rebuilt here). A load answers on the
 * main looper: a new ad while the device has a connected network, else an error. Shown, the ad is a
 * plain full-screen placeholder with the word "Ad" and a close button; it shows once.
 */
package c2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import t1.e_2;
import t1.i_2;
import t1.j_2;
import t1.l_2;

public class a {

    private i_2 callback;
    private boolean shown;

    public static void a(Context context, String unitId, e_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l_2.connected(context)) {
                loadCallback.b(new a());
            } else {
                loadCallback.a(new j_2());
            }
        });
    }

    public void b(i_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        if (shown) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) callback.c(new t1.a());
            });
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.DKGRAY);
        TextView word = new TextView(activity);
        word.setText("Ad");
        word.setTextSize(48);
        word.setTextColor(Color.WHITE);
        layout.addView(word);
        Button close = new Button(activity);
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(close);
        dialog.setContentView(layout);
        // Dialog hands both events to the main looper; the callback is read only then.
        dialog.setOnShowListener(d -> {
            if (callback != null) callback.e();
        });
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.b();
        });
        dialog.show();
    }
}
