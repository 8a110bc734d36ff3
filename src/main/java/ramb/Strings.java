/*
 * get resolves a string resource through the passed Context, isEmpty defers to TextUtils, and init
 * ignores its seed.
 */
package ramb;

import android.content.Context;
import android.text.TextUtils;

/**
 * String helpers. init() belongs to the code's hiding of its own strings and decodes nothing.
 */
public class Strings {
    public static void init(int seed) {
    }

    public static String get(Context context, int resId) {
        return context.getString(resId);
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }
}
