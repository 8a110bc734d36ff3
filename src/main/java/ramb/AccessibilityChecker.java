/*
 * Reads the system's list of enabled accessibility services and looks for this package's entry for
 * the given class.
 */
package ramb;

import android.provider.Settings;
import android.text.TextUtils;

/**
 * Whether one of this app's accessibility services is switched on.
 */
public class AccessibilityChecker {
    public static boolean isServiceEnabled(String serviceClassName) {
        ViewContext context = ViewContext.getInstance();
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // A null or empty setting means no service is on.
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        // Entries have the form package/class and are joined by colons. For example, "a/b.S:c/d.T"
        // matches only when the built name equals one of the two entries, ignoring case.
        for (String service : enabled.split(":")) {
            if (service.equalsIgnoreCase(context.getPackageName() + "/" + serviceClassName)) {
                return true;
            }
        }
        return false;
    }
}
