/*
 * Reads this app's usage-stats app-op for its uid and package. Only MODE_ALLOWED counts as
 * granted, so MODE_DEFAULT, MODE_IGNORED or MODE_ERRORED give false.
 */
package ramb;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Whether the app has usage access, which it needs to see the other apps' activity.
 */
public class PermissionHelper {
    public static boolean isAccessGranted(Context context) {
        // Before Lollipop there is no check, and access is reported as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
