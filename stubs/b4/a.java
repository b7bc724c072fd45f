/*
 * Stand-in for an outside library's call that MainActivity makes first in onCreate. Nothing in the
 * project tells what that library does, so this is a plain no-op.
 */
package b4;

import android.app.Activity;

public class a {

    public static void b(Activity activity) {
    }
}
