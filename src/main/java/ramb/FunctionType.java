/*
 * A closed set of named constants written as a class rather than an enum. Each constructor call
 * registers the instance in a shared map under its key, so fromKey can turn a string from settings
 * or an intent back into the same constant. No ad state is kept here; getFunction and getAd look
 * it up in the application's ad manager on every call.
 */
package ramb;

import java.util.LinkedHashMap;
import java.util.Map;

import nav.boost.BoosterApplication;

/**
 * The app's functions: ad places and remotely switched features. The key names the function in
 * messages, intents, settings and stored show times.
 */
public final class FunctionType {
    /**
     * Declared before the constants because static initialisers run in textual order. Declared
     * after them, ALL would still be null when the first constructor calls put. LinkedHashMap also
     * keeps declaration order.
     */
    private static final Map<String, FunctionType> ALL = new LinkedHashMap<>();

    /**
     * Keys must be unique. A second constant with an existing key would replace the first in ALL,
     * and fromKey would then return only the later one.
     */
    public static final FunctionType SPLASH = new FunctionType("splash", true);
    public static final FunctionType EXIT_APP = new FunctionType("exit_app", false);
    public static final FunctionType BACK_MAIN = new FunctionType("back_main", true);
    public static final FunctionType TRIGGER = new FunctionType("trigger", true);
    public static final FunctionType MEMORY_SCANNED = new FunctionType("memory_scanned", false);
    public static final FunctionType MEMORY_COMPLETED = new FunctionType("memory_completed", false);
    public static final FunctionType MEMORY_COMPLETED_INTERSTITIAL = new FunctionType("memory_completed_interstitial", true);
    public static final FunctionType CPU_SCANNED = new FunctionType("cpu_scanned", false);
    public static final FunctionType CPU_COMPLETED = new FunctionType("cpu_completed", false);
    public static final FunctionType CPU_COMPLETED_INTERSTITIAL = new FunctionType("cpu_completed_interstitial", true);
    public static final FunctionType BATTERY_SCANNED = new FunctionType("battery_scanned", false);
    public static final FunctionType BATTERY_COMPLETED = new FunctionType("battery_completed", false);
    public static final FunctionType BATTERY_COMPLETED_INTERSTITIAL = new FunctionType("battery_completed_interstitial", true);
    public static final FunctionType JUNK_SCANNED = new FunctionType("junk_scanned", false);
    public static final FunctionType JUNK_COMPLETED = new FunctionType("junk_completed", false);
    public static final FunctionType JUNK_COMPLETED_INTERSTITIAL = new FunctionType("junk_completed_interstitial", true);
    public static final FunctionType AUTO_CLEAN = new FunctionType("auto_clean", false);
    public static final FunctionType AUTO_CLEAN_DEFER = new FunctionType("auto_clean_defer", false);
    public static final FunctionType APP_INSTALL = new FunctionType("app_install", false);
    public static final FunctionType APP_INSTALL_DEFER = new FunctionType("app_install_defer", false);
    public static final FunctionType APP_UNINSTALL = new FunctionType("app_uninstall", false);
    public static final FunctionType APP_UNINSTALL_DEFER = new FunctionType("app_uninstall_defer", false);
    public static final FunctionType APP_OUTER_AD = new FunctionType("app_outer_ad", true);
    public static final FunctionType CHARGING_SCREEN = new FunctionType("charging_screen", false);
    public static final FunctionType SWIPE = new FunctionType("swipe", false);
    public static final FunctionType LEFT_SWIPE_WEB = new FunctionType("left_swipe_web", false);
    public static final FunctionType SWIPE_WEB1 = new FunctionType("swipe_web1", false);
    public static final FunctionType SWIPE_WEB2 = new FunctionType("swipe_web2", false);
    public static final FunctionType FUNCTION_CHARGING = new FunctionType("function_charging", false);
    public static final FunctionType FUNCTION_SWIPE = new FunctionType("function_swipe", false);

    private final String key;
    private final boolean interstitial;

    /**
     * Private, so the static constants are the only instances and == compares them correctly.
     */
    private FunctionType(String key, boolean interstitial) {
        this.key = key;
        this.interstitial = interstitial;
        ALL.put(key, this);
    }

    public static FunctionType fromKey(String key) {
        // Returns null for an unknown key, such as a misspelt or unregistered name. Lookups are
        // case-sensitive, so "Splash" finds nothing.
        return ALL.get(key);
    }

    public String getKey() {
        return key;
    }

    /**
     * An interstitial is shown full screen and reports R.id.h9 when ready, other ads R.id.h4.
     */
    public boolean isInterstitial() {
        return interstitial;
    }

    public AdFunction getFunction() {
        // Resolved on every call, so the result follows the ad manager's current state.
        return BoosterApplication.getInstance().getAdManager().getFunction(this);
    }

    public AdItem getAd() {
        // Goes through getFunction each time, so it always gives the ad of the current function
        // entry.
        return getFunction().getAd();
    }
}
