/*
 * Drives Splash through its paths. With a network it shows the interstitial and opens MainActivity
 * once the ad is closed. Without one it opens MainActivity at once. When the network drops before
 * the ad load answers, a countdown of about 14 seconds opens it instead. The ad stubs read network
 * state through the ConnectivityManager shadow only when their posted loads run, so when the
 * network is dropped relative to looper idling decides which path is taken.
 */
package selrotia.italiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class);

    /**
     * Clears the active network, so MobileAds.connected is false for every load that runs after
     * this; MainActivityTest uses it too.
     */
    static void loseNetwork() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void assertMainActivityStarted() {
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The flags must be exactly new task plus clear task, so Splash is not left under
        // MainActivity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withANetworkTheAdShowsAndClosingItOpensMainActivity() {
        Splash splash = controller.setup().get();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(View.GONE, splash.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.background).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());

        ad.findViewById(android.R.id.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertMainActivityStarted();
    }

    @Test
    public void networkLostBeforeTheLoadAnswersOpensMainActivityAfter14Seconds() {
        controller.create().start().postCreate(null).resume();
        // The network is gone when the ad load answers, so no ad shows and only the countdown can
        // open MainActivity.
        loseNetwork();
        controller.visible();
        // 13.9 seconds is just short of the 14 second countdown, so nothing has been shown or
        // started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(13900));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // 200 more milliseconds reaches 14.1 seconds, past the countdown, which has now opened
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, controller.get().findViewById(R.id.loading).getVisibility());
        assertMainActivityStarted();
    }

    @Test
    public void aSecondResumeLeavesOneCounterRunning() {
        controller.create().start().postCreate(null).resume().pause().resume();
        // At 14.1 seconds any countdown still running would have finished; the ad showing with
        // nothing started means no extra counter was left behind by the second resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14100));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void withoutANetworkMainActivityOpensAtOnce() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Kept so the same connected network can be restored later.
        NetworkInfo network = manager.getActiveNetworkInfo();
        loseNetwork();
        controller.create().start().postCreate(null).resume();
        assertMainActivityStarted();
        // No countdown is created on this path.
        assertNull(controller.get().countDownTimer);

        // The network is back when the ad load answers: the ad is not shown over MainActivity.
        shadowOf(manager).setActiveNetworkInfo(network);
        // The posted load now finds a network, yet Splash must not show the ad over MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
