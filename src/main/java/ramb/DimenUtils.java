/*
 * Static helpers that use the context's current display metrics, so results follow its density.
 */
package ramb;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversions and screen size.
 */
public class DimenUtils {
    public static int dpToPx(Context context, float dp) {
        // Rounded to the nearest pixel. For example, 20 dp at density 2.625 is 52.5 and becomes
        // 53.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Left unrounded because text sizes are set as floats.
     */
    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
