/*
 * Builds a pinned-shortcut request with ShortcutManagerCompat, plus a broadcast callback that
 * carries the shortcut id. Requests stop once a per-id Preferences flag, keyed by createdKey, is
 * true.
 */
package ramb;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import nav.boost.BoosterApplication;

/**
 * Asks the launcher to pin a home screen shortcut to one of the app's screens.
 */
public class ShortcutHelper {
    /**
     * Extra naming the id of the pinned shortcut in the receiver's intent.
     */
    public static final String EXTRA_SHORTCUT_ID = "shortcut_id";

    /**
     * Asks for a pinned shortcut with the given label and icon that opens target with the given
     * action. The launcher reports a pinned shortcut to the receiver class (nav.boost.ShortcutReceiver),
     * which sets a Preferences flag; once it is set, nothing is asked any more. Nothing is asked
     * either when the launcher cannot pin shortcuts. On Android O and later the user may decline,
     * and then the next call asks again; before O the launcher adds the icon without asking.
     */
    public static void createShortcut(BoosterApplication app, int labelRes, Class<?> target, int iconRes,
                                      String action, String shortcutId, Class<?> receiver) {
        // The flag key comes from createdKey, so whatever sets the flag must build its key the
        // same way from the same id.
        if (Preferences.getInstance().getBoolean(createdKey(shortcutId), false)) {
            return;
        }
        try {
            // An unsupported launcher returns early, with no request and no flag change, so every
            // later call checks again.
            if (!ShortcutManagerCompat.isRequestPinShortcutSupported(app)) {
                return;
            }
            Intent launch = new Intent(app, target);
            launch.setAction(action);
            String label = app.getString(labelRes);
            // The short and long labels use the same resource string, and the launch intent
            // carries the given action to the target class.
            ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(app, shortcutId)
                    .setShortLabel(label)
                    .setLongLabel(label)
                    .setIcon(IconCompat.createWithResource(app, iconRes))
                    .setIntent(launch)
                    .build();
            Intent callback = new Intent(app, receiver);
            // The id travels in the callback intent under EXTRA_SHORTCUT_ID, so the receiver can
            // tell which shortcut was pinned.
            callback.putExtra(EXTRA_SHORTCUT_ID, shortcutId);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            // FLAG_IMMUTABLE exists only from Android M. Newer platform targets require every
            // PendingIntent to state its mutability.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pinned = PendingIntent.getBroadcast(app, 0, callback, flags);
            ShortcutManagerCompat.requestPinShortcut(app, info, pinned.getIntentSender());
        } catch (Exception e) {
            // On Android O and later the request is refused (IllegalStateException) while the app
            // is in the background.
            e.printStackTrace();
        }
    }

    /**
     * The Preferences flag that is true once the shortcut with this id has been pinned, e.g.
     * "SHORTCUT_CREATED_SHORTCUT_ID".
     */
    public static String createdKey(String shortcutId) {
        // The id is appended as is, so ids that differ only in case get different flags.
        return "SHORTCUT_CREATED_" + shortcutId;
    }
}
