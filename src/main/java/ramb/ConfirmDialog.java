/*
 * Builds a fresh AppCompat alert on every call and keeps no dialog between showings, so each show
 * is independent.
 */
package ramb;

import android.support.v7.app.AlertDialog;

import net.rocket.ram.boost.R;

/**
 * Confirm/cancel dialog shown through BaseActivity2.showDialog. Confirm calls the screen's
 * initAds() hook; cancel, back or an outside touch call its onInitComplete() hook.
 */
public class ConfirmDialog {

    public void show(final BaseActivity2 activity) {
        // A finishing activity can no longer host a window, so no dialog is shown and neither hook
        // runs.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.confirm_title)
                .setMessage(R.string.confirm_message)
                .setPositiveButton(R.string.confirm_ok, (dialog, which) -> activity.initAds())
                .setNegativeButton(R.string.confirm_cancel, (dialog, which) -> activity.onInitComplete())
                // A button click dismisses without cancelling, so exactly one hook runs.
                .setOnCancelListener(dialog -> activity.onInitComplete())
                .show();
    }
}
