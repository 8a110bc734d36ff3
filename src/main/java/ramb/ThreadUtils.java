/*
 * init() must run before postDelayed(); until then the handler field is null and posting throws a
 * NullPointerException.
 */
package ramb;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work later on the main looper.
 */
public class ThreadUtils {
    private static Handler handler;

    public static void init() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
