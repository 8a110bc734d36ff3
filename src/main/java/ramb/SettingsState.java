/*
 * Reads and writes five boolean switches in the shared Preferences, each under its own key, with
 * no state kept in this object.
 */
package ramb;

/**
 * The app's persisted switches: smart clean, notices, trigger, charging screen and swipe.
 */
public class SettingsState {
    public boolean isSmartCleanEnabled() {
        // Smart clean, trigger, charging and swipe read as off when never set; notices read as on.
        return Preferences.getInstance().getBoolean("SWITCH_SMART_CLEAN", false);
    }

    public void setSmartCleanEnabled(boolean enabled) {
        // Each setter writes straight to Preferences, so every SettingsState instance sees the
        // change. Renaming a key makes its getter fall back to the default.
        Preferences.getInstance().putBoolean("SWITCH_SMART_CLEAN", enabled);
    }

    public boolean isNoticeEnabled() {
        return Preferences.getInstance().getBoolean("SWITCH_NOTICE", true);
    }

    public void setNoticeEnabled(boolean enabled) {
        Preferences.getInstance().putBoolean("SWITCH_NOTICE", enabled);
    }

    public boolean isTriggerEnabled() {
        return Preferences.getInstance().getBoolean("SWITCH_TRIGGER", false);
    }

    public void setTriggerEnabled(boolean enabled) {
        Preferences.getInstance().putBoolean("SWITCH_TRIGGER", enabled);
    }

    public boolean isChargingEnabled() {
        return Preferences.getInstance().getBoolean("SWITCH_CHARGING", false);
    }

    public void setChargingEnabled(boolean enabled) {
        Preferences.getInstance().putBoolean("SWITCH_CHARGING", enabled);
    }

    public boolean isSwipeEnabled() {
        return Preferences.getInstance().getBoolean("SWITCH_SWIPE", false);
    }

    public void setSwipeEnabled(boolean enabled) {
        Preferences.getInstance().putBoolean("SWITCH_SWIPE", enabled);
    }
}
