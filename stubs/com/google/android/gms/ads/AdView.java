/*
 * Stand-in for the ad SDK's banner view (the ad SDK is not rebuilt here). A load answers on the main
 * looper: with a connected network the banner shows one solid bar with the word "Ad"; without one it
 * stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request and tells no listener, unlike the SDK, which fetches a real ad and
     * reports to its AdListener.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!MobileAds.connected(getContext())) {
                return;
            }
            TextView bar = new TextView(getContext());
            bar.setText("Ad");
            bar.setGravity(Gravity.CENTER);
            bar.setTextColor(Color.BLACK);
            bar.setBackgroundColor(Color.YELLOW);
            removeAllViews();
            addView(bar, LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density));
        });
    }
}
