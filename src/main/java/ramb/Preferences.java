/*
 * Singleton over one private SharedPreferences file, rebuilt whenever ViewContext.getInstance()
 * returns a different object than the one it was built with. Reads fall back to false, 0 or the
 * given default. Every put applies its edit asynchronously, so the new value is readable at once
 * but reaches disk later.
 */
package ramb;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values.
 */
public class Preferences {
    private static Preferences instance;
    private final ViewContext context;
    private final SharedPreferences prefs;

    private Preferences(ViewContext context) {
        this.context = context;
        prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot both build a new instance at the same moment.
     */
    public static synchronized Preferences getInstance() {
        // Compared by identity: a new ViewContext object gives a new wrapper, which reads the same
        // file.
        if (instance == null || instance.context != ViewContext.getInstance()) {
            instance = new Preferences(ViewContext.getInstance());
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Moves every stored time (a long under a key ending in "time") back by the given millis.
     */
    public void rewindTimes(long millis) {
        SharedPreferences.Editor editor = prefs.edit();
        for (java.util.Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Matching ignores case, and non-long values under such keys are left alone. For
            // example, "lastShowTime" holding 10,000,000 becomes 6,400,000 after rewinding
            // 3,600,000 ms.
            if (entry.getKey().toLowerCase().endsWith("time") && entry.getValue() instanceof Long) {
                editor.putLong(entry.getKey(), (Long) entry.getValue() - millis);
            }
        }
        // All changes go through one editor, so they are applied together.
        editor.apply();
    }

    /**
     * Whether the feature ran recently: its interval flag is set until R.id.ho resets it.
     */
    public boolean isWithinInterval(String key) {
        // Reads the flag like getBoolean(key), so a key that was never set counts as false.
        return getBoolean(key);
    }
}
