/*
 * setup() makes the given BoosterActivity's window tiny, transparent and see-through to touches;
 * it changes only window attributes and, from Android R on, translucency.
 */
package ramb;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import nav.boost.BoosterActivity;

/**
 * Turns the entrance screen's window into an unseen one, so that the screen can do its work
 * without getting in the user's way.
 */
public class WindowHelper {
    /**
     * Makes the window a transparent 1×1 pixel window at the top-left corner that does not dim
     * what is behind it, and lets touches outside it (so nearly all of them) go to the windows
     * below. It keeps key focus, so that Back still closes the screen. On Android R and later the activity is also made translucent, so the
     * screen below stays drawn; before R that needs a translucent theme in the manifest.
     */
    public static void setup(BoosterActivity activity) {
        Window window = activity.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        // The attributes are edited in place and only take effect through setAttributes below.
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        // A 1×1 size leaves almost every touch outside the window, where FLAG_NOT_TOUCH_MODAL
        // passes it on.
        params.width = 1;
        params.height = 1;
        params.dimAmount = 0f;
        window.setAttributes(params);
        // R is API 30, where Activity.setTranslucent became public.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
