/*
 * Walks the app screen by screen for sixteen simulated seconds and prints each new activity's
 * views as an indented list. The loop keeps the last activity it built, because an activity's
 * starts are queued on that activity and are read back from it after each second of looper time.
 * Views are listed depth first, and only those with the app's own ids get a line.
 */
package selrotia.italiano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, with Robolectric as its host: launches the manifest's launcher activity, lets
 * time pass on the main looper, opens each activity that is started, closes an ad that is on
 * screen as a user would, and prints what each screen shows. Run by the README's start command; it
 * is not part of mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The launcher intent from the manifest names the first activity to build.
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("selrotia.italiano");
        Activity activity = null;
        // Sixteen one-second steps leave room for the splash's 14 second countdown and an ad
        // before MainActivity.
        for (int second = 0; second < 16; second++) {
            if (next != null) {
                // The class comes from the intent's component, and the intent itself is passed on,
                // so the activity sees its extras and flags.
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                show(activity);
            }
            Dialog ad = ShadowDialog.getLatestDialog();
            // All three checks are needed: the latest dialog may be an ad already dismissed, or a
            // dialog without that button.
            if (ad != null && ad.isShowing() && ad.findViewById(android.R.id.closeButton) != null) {
                System.out.println("  an interstitial ad is on screen; closing it");
                ad.findViewById(android.R.id.closeButton).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The intent the current activity started during that second, or null, which keeps the
            // current activity for the next step.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void show(Activity activity) {
        System.out.println(activity.getClass().getSimpleName() + ":");
        show(activity.findViewById(android.R.id.content), activity);
    }

    private static void show(View view, Activity activity) {
        // Only views whose id belongs to the app's package get a line; framework and library
        // containers are skipped but their children are still visited.
        if (view.getId() > 0 && activity.getPackageName().equals(
                view.getResources().getResourcePackageName(view.getId()))) {
            StringBuilder line = new StringBuilder("  " + view.getResources().getResourceEntryName(view.getId())
                    + " (" + view.getClass().getSimpleName() + ")"
                    + (view.getVisibility() == View.VISIBLE ? "" : " hidden"));
            if (view instanceof TabLayout) {
                for (int i = 0; i < ((TabLayout) view).getTabCount(); i++) {
                    line.append(i == 0 ? ": " : " | ").append(((TabLayout) view).getTabAt(i).getText());
                }
            } else if (view instanceof WebView) {
                line.append(": ").append(shadowOf((WebView) view).getLastLoadedUrl());
            } else if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0
                    && ((ViewGroup) view).getChildAt(0) instanceof android.widget.TextView) {
                line.append(": ").append(((android.widget.TextView) ((ViewGroup) view).getChildAt(0)).getText());
            } else if (view instanceof android.widget.TextView) {
                line.append(": ").append(((android.widget.TextView) view).getText());
            }
            System.out.println(line);
        }
        // Recurses whether or not this view was printed, in child order, which gives a depth-first
        // listing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}
