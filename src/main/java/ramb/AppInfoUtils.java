/*
 * Looks up an installed package through PackageManager and falls back to simple values when the
 * package is not found.
 */
package ramb;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * An installed app's label, icon and package size.
 */
public class AppInfoUtils {
    public static String getAppLabel(Context context, String packageName) {
        ApplicationInfo info = find(context, packageName);
        // An app that is not installed is shown by its package name.
        return info == null ? packageName : info.loadLabel(context.getPackageManager()).toString();
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        ApplicationInfo info = find(context, packageName);
        PackageManager pm = context.getPackageManager();
        return info == null ? pm.getDefaultActivityIcon() : info.loadIcon(pm);
    }

    /**
     * The size of the app's package file in bytes, 0 when unknown.
     */
    public static long getPackageSize(Context context, String packageName) {
        ApplicationInfo info = find(context, packageName);
        // Only the base package file at sourceDir is measured. File.length gives 0 for a path that
        // does not exist.
        return info == null || info.sourceDir == null ? 0 : new File(info.sourceDir).length();
    }

    private static ApplicationInfo find(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed gives null, and every public method checks for it.
            return null;
        }
    }
}
