/*
 * Uses the ViewContext application instance, so that instance must already be created.
 */
package ramb;

import android.widget.Toast;

/**
 * Shows a short toast.
 */
public class ToastUtils {
    public static void show(String text) {
        Toast.makeText(ViewContext.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
