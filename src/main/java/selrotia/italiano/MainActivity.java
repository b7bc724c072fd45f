/*
 * Runs the main screen: a two-page ViewPager of web fragments linked with a TabLayout, a banner
 * ad, and one interstitial ad kept in a field. The interstitial is loaded in onCreate and shown
 * when a tab fragment calls showInterstitialAd. It is loaded again each time it is dismissed,
 * while a failed load or show leaves the field null. The back button is routed to a confirmation
 * dialog, so the activity finishes only when the user confirms. onCreate sets up views, ads and
 * listeners once, in an order that the window flags and the tab count depend on.
 */
package selrotia.italiano;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;

public class MainActivity extends AppCompatActivity {

    /// CONTROLE DE ANUNCIOS

    private static final String TAG = "MainActivity";

    /**
     * Assigned in onCreate and read later by the page and tab listeners, so both must be set
     * before the user can swipe or tap.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Builds a new fragment for each position the pager asks for; the page count is fixed when the
     * adapter is constructed.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        private final int tabCount;

        public TabPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 yield a fragment, so tabCount must not exceed 2.
            if (position == 0) {
                return new Tab1Fragment();
            } else if (position == 1) {
                return new Tab2Fragment();
            } else {
                return null;
            }
        }

    }

    /////////////// INTERSTITIAL

    private InterstitialAd interstitialAd;

    /**
     * Loading is asynchronous: the field is filled only in onAdLoaded, and until then
     * showInterstitialAd just logs.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.admob_inter_menu), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Only onCreate and the dismiss callback call loadInterstitialAd, so after
                        // a failed load no ad is ready again until the activity is created anew.
                        Log.d(TAG, "onAdFailedToLoad");
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.d(TAG, "onAdLoaded");
                        // The callback is attached when the ad arrives, before it can be shown, so
                        // every show of this ad reports back here.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                loadInterstitialAd();
                                // The reload is requested before the field is cleared; the next ad
                                // reaches the field only through onAdLoaded.
                                interstitialAd = null;
                                Log.d(TAG, "onAdDismissed");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                                // Unlike dismissal, a failed show starts no new load, so later
                                // showInterstitialAd calls only log.
                                Log.d(TAG, "onAdFailedToShow");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d(TAG, "onAdShowed");
                            }

                        });
                    }
                });
    }

    /**
     * Called by the tab fragments. Showing does not clear the field itself; the full-screen
     * callbacks do that once the ad is dismissed or fails.
     */
    void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(MainActivity.this);
        } else {
            Log.d(TAG, "onAdFailedToShow");
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is replaced, so back never closes the activity without the
        // dialog.
        showExitDialog();
    }

    private void showExitDialog() {
        // The negative button has a null listener, so tapping it only dismisses the dialog and the
        // activity stays open.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,R.style.AlertDialog);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(R.string.message)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes,
                        (dialog, which) -> onExitConfirmed(dialog,which))
               .show();
    }

    /**
     * The dialog and button arguments are ignored; any positive click ends the activity.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * The view argument is unused; the signature matches View.OnClickListener so the method can
     * serve as the click handler for the privacy link.
     */
    private void openPrivacyPolicy(View view){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://privacy.example/policy"));
        startActivity(intent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        b4.a.b(this);

        // The title feature has to be requested before setContentView, because the framework
        // rejects window feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        ////////////// admob

        MobileAds.initialize(this, status -> {
            onInitializationComplete(status);
        });

        // The banner comes from the layout, so this lookup only works after setContentView.
        AdView banner = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd(adRequest);

        // Create the InterstitialAd and set the adUnit ID.
        loadInterstitialAd();

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // The adapter below takes its count from getTabCount(). Adding a third tab here would make
        // getItem(2) return null.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.aba_1));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.aba_2));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = findViewById(R.id.container);
        // The tab count is read after the two addTab calls, so it is 2 here. Through getCount the
        // pager then asks only for positions 0 and 1, which getItem can build.
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // The two listeners link the pager and the tabs both ways. Page changes are passed to
        // tabLayout, and tab callbacks move viewPager to tab.getPosition().
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Passing true as the last argument also updates the selected tab, so swiping
                // moves both the indicator and the highlighted tab.
                tabLayout.setScrollPosition(position, 0.0F,true );
                tabLayout.setSelected(true);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap sets the pager page to the same index, which fits because tabs and
                // pages are both numbered 0 and 1.
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        ///// politica de privacidade
        findViewById(R.id.politica).setOnClickListener(this::openPrivacyPolicy);

    }

    /**
     * The initialization status is ignored. Being static, the lambda that calls this captures no
     * activity reference.
     */
    private static void onInitializationComplete(InitializationStatus status){
    }

    /**
     * Returning true makes the inflated menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
}
