/*
 * Keeps one RateHelper tied to the current ViewContext, holding the registered callback and the
 * debug flag. Package code reports a rating through onRate or a dismissal through onDismiss. Each
 * of these logs when debug is on, then forwards to the callback if one is set.
 */
package ramb;

import android.util.Log;

/**
 * One per app: hands the rate dialog's result to the registered RateCallback and, in debug mode,
 * logs each result.
 */
public class RateHelper {
    private static final String TAG = "RateHelper";
    private static RateHelper instance;
    private final ViewContext context;
    private RateCallback callback;
    private boolean debug;

    private RateHelper(ViewContext context) {
        this.context = context;
    }

    public static synchronized RateHelper getInstance() {
        // A new instance is made whenever ViewContext.getInstance() changes, so a callback or
        // debug flag set on the earlier instance does not carry over and must be set again.
        if (instance == null || instance.context != ViewContext.getInstance()) {
            instance = new RateHelper(ViewContext.getInstance());
        }
        return instance;
    }

    /**
     * Sets the callback that gets the results; a later call replaces it.
     */
    public void register(RateCallback callback) {
        this.callback = callback;
    }

    public void enableDebug() {
        debug = true;
    }

    void onRate(int star, String message) {
        if (debug) {
            Log.d(TAG, "rate: star = " + star + ", message = " + message);
        }
        // With no callback registered, the result is only logged in debug mode and otherwise
        // dropped.
        if (callback != null) {
            callback.onRate(star, message);
        }
    }

    void onDismiss() {
        if (debug) {
            Log.d(TAG, "dismissed without a rating");
        }
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
