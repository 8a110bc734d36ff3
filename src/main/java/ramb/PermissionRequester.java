/*
 * With a fragment, the request goes through it so the result reaches that fragment's
 * onRequestPermissionsResult. The activity is then unused and may be null.
 */
package ramb;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

/**
 * Asks for runtime permissions, for a fragment when one is given, else for the activity. The
 * answer arrives in onRequestPermissionsResult.
 */
public class PermissionRequester {
    public static void request(Activity activity, Fragment fragment, int requestCode, String[] permissions) {
        if (fragment != null) {
            fragment.requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
