/*
 * Sets the icon of an ImageView for a file. The constructor stores the application context in a
 * static field that the static load method uses, so an instance must be created before any call to
 * load.
 */
package ramb;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import java.io.File;

import net.rocket.ram.boost.R;

/**
 * Icons of junk files: an APK shows its app's icon, other files a file icon. Made once with the
 * screen's context.
 */
public class FileIconLoader {
    private static Context context;

    public FileIconLoader(Context context) {
        FileIconLoader.context = context.getApplicationContext();
    }

    public static void load(File file, ImageView view) {
        if (file.getName().endsWith(".apk")) {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
            if (info != null && info.applicationInfo != null) {
                ApplicationInfo app = info.applicationInfo;
                // Both source paths are pointed at the archive file so that loadIcon can read the
                // icon from it.
                app.sourceDir = file.getPath();
                app.publicSourceDir = file.getPath();
                view.setImageDrawable(app.loadIcon(pm));
                return;
            }
        }
        // Non-APK files, and APKs that cannot be parsed, get the same fallback drawable.
        view.setImageResource(R.drawable.h6);
    }
}
