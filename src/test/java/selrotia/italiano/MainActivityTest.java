/*
 * Drives MainActivity under Robolectric. The tests check that the two tabs and the pager stay in
 * step, that each tab's WebView keeps a link inside or opens it in an outside activity, that every
 * fourth asset page shows an interstitial, and that back walks the WebView history before asking
 * to leave. Link handling is reached through the WebViewClient the shadow records. Started
 * activities are read from the application's queue one at a time. The interstitial test shares
 * loseNetwork with SplashTest and keeps ad state across both tabs, so the order of its steps
 * matters.
 */
package selrotia.italiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String PAGE = "file:///android_asset/www/aba2.html";

    /**
     * setup() runs the lifecycle up to a visible activity, so the pager has created both tab
     * fragments before any test looks for them.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** The tab's fragment, as the pager created it. */
    private <T extends Fragment> T tab(Class<T> type) {
        // Returns the first fragment of the type; throws AssertionError when the pager has not
        // created one.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not created");
    }

    private static boolean follow(Fragment tab, String url) {
        WebView webView = (WebView) tab.getView();
        // Calls the tab's client as the WebView would for a followed link; true means the app took
        // the link and the WebView loads nothing.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    private static Intent nextStarted() {
        // Takes one intent off the queue of started activities, or null when it is empty, so each
        // call sees only starts since the last call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tabsMoveThePagerAndThePagerMovesTheTabs() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.container);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.aba_1), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.aba_2), tabs.getTabAt(1).getText());

        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(tabs.getTabAt(0).view.isSelected());
        assertFalse(tabs.getTabAt(1).view.isSelected());

        WebView first = (WebView) tab(Tab1Fragment.class).getView();
        WebView second = (WebView) tab(Tab2Fragment.class).getView();
        assertTrue(first.getSettings().getJavaScriptEnabled());
        assertTrue(second.getSettings().getJavaScriptEnabled());
        assertEquals(activity.getString(R.string.aba_1_url), shadowOf(first).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.aba_2_url), shadowOf(second).getLastLoadedUrl());
        // The banner stub adds its single bar only when its posted load runs with a connected
        // network, so one child shows that load has run.
        assertEquals(1, ((AdView) activity.findViewById(R.id.adView)).getChildCount());
    }

    /** Follows each kind of link in the tab and checks that it stays inside or opens outside. */
    private void assertRoutes(Fragment tab, boolean webOutside) {
        // Each row pairs a link with where it must go; only the two general web links differ
        // between the tabs.
        String[][] links = {
                {PAGE, "inside"},
                {"whatsapp://send?text=Ciao", "outside"},
                {"market://details?id=selrotia.italiano", "outside"},
                {"mailto:contato@example.com", "outside"},
                {"http://www.facebook.com/", "outside"},
                {"https://play.google.com/store", "outside"},
                {"https://example.com/", webOutside ? "outside" : "inside"},
                {"http://example.com/", webOutside ? "outside" : "inside"},
        };
        for (String[] link : links) {
            boolean outside = link[1].equals("outside");
            assertEquals(link[0], outside, follow(tab, link[0]));
            Intent started = nextStarted();
            // An inside link must start nothing; an outside link must start an activity whose data
            // is the link itself.
            assertEquals(link[0], outside ? link[0] : null, started == null ? null : started.getDataString());
        }

        // From here startActivity throws when no activity resolves the intent, as on a device
        // without the target app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(follow(tab, "whatsapp://send?text=Ciao"));
        assertNull(nextStarted());
        // The activity answers the missing app with a toast, yet still reports the link as taken.
        assertEquals("Install WhatsApp", ShadowToast.getTextOfLatestToast());
        // Without a store or mail app, those links are left unopened.
        assertTrue(follow(tab, "market://details?id=selrotia.italiano"));
        assertTrue(follow(tab, "mailto:contato@example.com"));
        assertNull(nextStarted());
    }

    @Test
    public void tab1KeepsOtherWebLinksInside() {
        assertRoutes(tab(Tab1Fragment.class), false);
    }

    @Test
    public void tab2OpensOtherWebLinksOutside() {
        assertRoutes(tab(Tab2Fragment.class), true);
    }

    /** Follows four asset links in the tab: the first three show no ad. Returns the newest dialog. */
    private static Dialog fourthPage(Fragment tab) {
        // The latest dialog before the run; the first three pages must leave it unchanged.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int page = 1; page <= 3; page++) {
            assertFalse(follow(tab, PAGE));
        }
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(follow(tab, PAGE));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void everyFourthAssetPageShowsTheInterstitial() {
        Dialog first = fourthPage(tab(Tab1Fragment.class));
        assertTrue(first.isShowing());
        // After the fourth page the tab's pageCounter reads 1, so the count does not keep growing
        // past the ad.
        assertEquals(1, tab(Tab1Fragment.class).pageCounter);

        // Closing the ad starts the next load, so the other tab finds a new ad.
        first.findViewById(android.R.id.closeButton).performClick();
        // The dismiss callback and the next load both wait on the main looper; idling runs them
        // while the network is still up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog second = fourthPage(tab(Tab2Fragment.class));
        // A new dialog means a newly loaded ad; the stub refuses to show the first ad a second
        // time.
        assertNotSame(first, second);
        assertTrue(second.isShowing());

        // Without a network the next load fails: the fourth page still opens, with no ad.
        second.findViewById(android.R.id.closeButton).performClick();
        // Dropped before idling, so the posted load fails and no ad is ready for the next fourth
        // page.
        SplashTest.loseNetwork();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is unchanged, so the fourth page opened without showing an ad.
        assertSame(second, fourthPage(tab(Tab1Fragment.class)));
    }

    /**
     * Back as the window hands it on: to the focused WebView's key listener first, then to the
     * activity. Robolectric's WebView does not call its key listener, so this does the host's part.
     */
    private void pressBack(WebView webView) {
        // Reads the listener that the app set from View's private listener holder, since View
        // offers no getter for it.
        View.OnKeyListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            // A listener that returns false leaves the key to the activity, as the window would;
            // down and up are both sent so either can trigger back handling.
            if (!listener.onKey(webView, KeyEvent.KEYCODE_BACK, event)) {
                activity.dispatchKeyEvent(event);
            }
        }
        // Runs what the press posted, such as showing the dialog or finishing the activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backStepsThroughHistoryThenAsksBeforeLeaving() {
        WebView webView = (WebView) tab(Tab1Fragment.class).getView();
        // The host's WebView records the first page and one link followed from it.
        shadowOf(webView).pushEntryToHistory(activity.getString(R.string.aba_1_url));
        shadowOf(webView).pushEntryToHistory(PAGE);
        pressBack(webView);
        // With an earlier page in history, the first press goes back once and shows no dialog.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertNull(ShadowDialog.getLatestDialog());

        // Nothing is left to go back to, so this press reaches the exit dialog.
        pressBack(webView);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The negative button only closes the dialog; the activity keeps running.
        assertFalse(activity.isFinishing());

        pressBack(webView);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button finishes the activity once the looper runs.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyPolicyOpensOutside() {
        activity.findViewById(R.id.politica).performClick();
        Intent started = nextStarted();
        // The policy opens in an outside app through a plain view intent, not in a tab's WebView.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://privacy.example/policy", started.getDataString());
    }

    @Test
    public void optionsMenuIsInflatedAndShown() {
        // RoboMenu gives the activity a menu to inflate into without a window; true is what makes
        // the menu show.
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
    }
}
