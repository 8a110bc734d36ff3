/*
 * setStatusBarStyle colours the status bar from a resource and picks light or dark icons.
 * setTranslucent and setTransparent both go through drawUnderStatusBar, which lays content out
 * beneath the bar with a given colour. All of them change the window flags and the decor's system
 * UI visibility in place, so a later call overrides the bar colour set by an earlier one.
 */
package ramb;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import net.rocket.ram.boost.R;

/**
 * Colours the status bar of a screen. The bar colour needs Android L, so before it these only make
 * the bar translucent (KitKat) or do nothing.
 */
public class StatusBarUtils {
    /**
     * Gives the status bar the title bar colour (R.color.eg), with dark icons on Android M and
     * later when that colour is light, and light icons when it is dark.
     */
    public static void setStatusBarStyle(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int color = ContextCompat.getColor(activity, R.color.eg);
        Window window = activity.getWindow();
        // With the translucent flag set, the system draws its own shade and ignores
        // setStatusBarColor, so the flag is cleared. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint the bar itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int visibility = decor.getSystemUiVisibility();
            // Luminance runs from 0 for black to 1 for white. Above 0.5 the colour counts as
            // light, so white (1.0) gets dark icons and a dark blue near 0.05 keeps light icons.
            if (ColorUtils.calculateLuminance(color) > 0.5) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clearing the flag matters when an earlier call set it on the same window.
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(visibility);
        }
    }

    /**
     * Draws the content under the status bar and gives the bar black at the given alpha (0 clear
     * to 255 opaque), e.g. 30 for a light shade. On KitKat the system's own translucent bar is used
     * instead.
     */
    public static void setTranslucent(Activity activity, int alpha) {
        // The alpha is clamped into 0..255, so 300 becomes 255 and -5 becomes 0 before it reaches
        // Color.argb.
        int clamped = Math.max(0, Math.min(255, alpha));
        drawUnderStatusBar(activity, Color.argb(clamped, 0, 0, 0));
    }

    /**
     * Draws the content under a fully transparent status bar.
     */
    public static void setTransparent(Activity activity) {
        drawUnderStatusBar(activity, Color.TRANSPARENT);
    }

    private static void drawUnderStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        // Below KitKat neither branch runs, so the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            // LAYOUT_FULLSCREEN lets content extend under the bar, and LAYOUT_STABLE keeps the
            // insets fixed when bars hide. The OR keeps flags that were already set.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
