/*
 * Turns a pin-confirmation broadcast into a stored per-shortcut flag, keyed by
 * ShortcutHelper.createdKey, and sends an optional tracking event.
 */
package nav.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ramb.Preferences;
import ramb.ShortcutHelper;

/**
 * Told by the launcher, through the IntentSender that ShortcutHelper passes along, that a home
 * screen shortcut was pinned. It records that in Preferences so that ShortcutHelper does not ask
 * again, and tracks the event.
 */
public class ShortcutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String shortcutId = intent.getStringExtra(ShortcutHelper.EXTRA_SHORTCUT_ID);
        // A broadcast without the shortcut id extra is ignored, and nothing is stored.
        if (shortcutId == null) {
            return;
        }
        Preferences.getInstance().putBoolean(ShortcutHelper.createdKey(shortcutId), true);
        BoosterApplication app = BoosterApplication.getInstance();
        // The flag is already saved at this point, so a missing application instance skips only
        // the tracking event.
        if (app != null) {
            app.trackEvent("fun", "shortcut", "created");
        }
    }
}
