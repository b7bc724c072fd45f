/*
 * Opens MainActivity either after a splash interstitial ad or after a timeout, whichever comes
 * first. onCreate starts the ads SDK and begins loading the ad. onResume then starts a 14-second
 * countdown when a network is connected, or opens MainActivity at once when none is. A loaded ad
 * stops the countdown and is shown, and its dismissal or failed show opens MainActivity; if the
 * countdown ends first, the splash views are hidden and MainActivity opens instead. startMain
 * clears the task, cancels the countdown and finishes this activity, and the isFinishing check
 * drops any ad that arrives after that.
 */
package selrotia.italiano;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Splash extends Activity {

    /**
     * Looked up in onCreate and hidden by hideItems, so hideItems must not run before onCreate.
     */
    ProgressBar progressBar;
    ImageView background;

    /**
     * Stays null until the first startCounter call, which is why stopCounter checks it.
     */
    CountDownTimer countDownTimer;

    /// CONTROLE DE INTERSTITIAL

    private InterstitialAd interstitialAd;

    /**
     * With no ad in the field there is nothing to wait for, so the flow goes straight on to
     * MainActivity.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(Splash.this);
        } else {
            Log.d("SplashActivity", "onAdFailedToShow");
            startMain();
        }
    }

    public void startCounter(){
        Log.d("SplashActivity", "Counter()");
        // A second resume replaces the timer, so the old one is cancelled first.
        stopCounter();
        /////////////////Instantiate the CountDownTimer object///////////
        this.countDownTimer = new CountDownTimer(14000, 100) {
            // Ticks arrive every 100 ms and are ignored; only onFinish, 14000 ms after start,
            // acts.
            @Override
            public void onTick(long millisUntilFinished) {
            }
            ////////When the timer completes
            @Override
            public void onFinish() {
                // The timeout path: no ad loaded in 14 seconds, or an ad loaded while the activity
                // was already finishing.
                Log.d("SplashActivity", "Counter onFinish");
                hideItems();
                startMain();
            }
        }.start();

    }

    /**
     * Used when the ad appears and when the timeout ends, so that the splash layout is not left on
     * screen behind them.
     */
    public void hideItems(){
        Log.d("SplashActivity", "HideItens()");
        progressBar.setVisibility(View.GONE);
        background.setVisibility(View.GONE);
    }

    /**
     * Reached from the timeout, from the offline check, from a missing ad, and from ad dismissal
     * or failure. Each path ends here, and this activity finishes.
     */
    public void startMain(){
        Log.d("SplashActivity", "StartMain()");
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes the splash from the task, so back from MainActivity
        // cannot return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The timer runs apart from the activity's life, so without this cancel onFinish could
        // call startMain a second time after the splash has left.
        stopCounter();
        finish();
    }

    public void stopCounter(){
        Log.d("SplashActivity", "StopCounter()");
        // the counter is not started yet when there is no network
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    @Override
    public boolean hasWindowFocus() {
        // Either the window or its decor view may be missing, and in that case the activity counts
        // as unfocused. Only onPause uses this, and only for logging.
        Window w = getWindow();
        if (w != null) {
            View v = w.getDecorView();
            if (v != null)
                return v.hasWindowFocus();
        }
        return false;
    }

    public boolean isNetworkAvailable() {

        // getActiveNetworkInfo returns null when no default network exists, which the check below
        // handles.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Offline gives false: either no active network or one that is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Started in onCreate, before onResume has checked the network, so the ad can arrive after an
     * offline start has already opened MainActivity.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.admob_inter_splash), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("SplashActivity", "onAdFailedToLoad");
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The splash has already opened MainActivity, so a late ad is not shown.
                        if (isFinishing()) {
                            return;
                        }
                        interstitialAd = ad;
                        Log.d("SplashActivity", "onAdLoaded");
                        // The countdown is cancelled before showing, so the timeout cannot open
                        // MainActivity while the ad is on screen.
                        stopCounter();
                        showInterstitialAd();

                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                 interstitialAd = null;
                                 // Once the ad closes the flow moves on, and startMain also
                                 // finishes the splash.
                                 startMain();
                                 Log.d("SplashActivity", "onAdDismissed");

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                 interstitialAd = null;
                                 // A failed show still moves the flow on, so the user is not left
                                 // on the splash.
                                 startMain();
                                Log.d("SplashActivity", "onAdFailedToShow");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                hideItems();
                                // The splash views are hidden only once the ad is actually shown.
                                Log.d("SplashActivity", "onAdShowed");
                            }

                        });

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("SplashActivity", "onCreate");
        // Must come before the two lookups below, which find their views in this layout.
        setContentView(R.layout.activity_splash);

        progressBar = findViewById(R.id.loading);
        background = findViewById(R.id.background);

        // The initialization status is ignored. The ad load starts right after, without waiting for
        // it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        // The load is asynchronous; its result is handled in the callbacks, after onResume has
        // chosen between the countdown and an immediate start.
        loadInterstitialAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("SplashActivity", "onPause");
        // Focus is only logged here; pausing changes neither the countdown nor the ad.
        if(this.hasWindowFocus()){
            Log.d("SplashActivity", "hasWindowFocus True");
        }else{
            Log.d("SplashActivity", "hasWindowFocus False");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("SplashActivity", "onResume");
        // Checked on every resume, so the countdown restarts from 14 seconds each time the
        // activity comes back.
        if(isNetworkAvailable()) {
            startCounter();
            Log.d("SplashActivity", "isNetworkAvailable True");
        } else {
            Log.d("SplashActivity", "isNetworkAvailable False");
            // Offline, no ad can load, so the countdown is skipped and MainActivity opens at once.
            startMain();
        }
    }
}
