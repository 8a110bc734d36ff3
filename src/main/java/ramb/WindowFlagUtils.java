/*
 * apply() uses the Activity methods from API 27 on and the older window flags below it, then sets
 * or clears the keep-on flag from its argument.
 */
package ramb;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window flags for the charging screen, which comes up while the phone may be locked and asleep.
 */
public class WindowFlagUtils {
    /**
     * Shows the activity over the lock screen and turns the screen on when it comes up. With
     * keepScreenOn the screen also stays on for as long as the activity's window is shown; without
     * it the screen times out as usual.
     */
    public static void apply(Activity activity, boolean keepScreenOn) {
        Window window = activity.getWindow();
        // O_MR1 is API 27, where setShowWhenLocked and setTurnScreenOn first exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
            activity.setTurnScreenOn(true);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        if (keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // Cleared explicitly, so a window that got the flag from an earlier call loses it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
