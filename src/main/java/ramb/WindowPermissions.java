/*
 * canDrawOverlays asks Settings on Android M and later and returns true below.
 */
package ramb;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Checks for the permissions that windows of the app need.
 */
public class WindowPermissions {
    /**
     * Whether the app may add overlay windows over other apps. Before Android M the manifest
     * permission is granted at install, so this is always true there.
     */
    public static boolean canDrawOverlays(Context context) {
        // M is API 23, where Settings.canDrawOverlays was added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
