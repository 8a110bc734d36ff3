/*
 * A builder first calls channel() for its channel id, then one of the setup overloads. setup puts
 * the type into the tap intent both as an extra and as the PendingIntent request code. When the
 * tap opens a screen, that screen passes its intent to reportClick, which consumes the extra and
 * tracks one event per tap.
 */
package ramb;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import net.rocket.ram.boost.R;

import nav.boost.BoosterApplication;

/**
 * Ties the clean notifications to the screens they open. It gives every clean notification its
 * shared part (channel, icon, auto-cancel and a tap intent marked with the notification type), and
 * a screen opened by such a tap reports the click through reportClick.
 */
public class NotificationClickTracker {
    /**
     * The one channel all clean notifications are posted to.
     */
    private static final String CHANNEL_ID = "clean";
    /**
     * Intent extra holding the type (1–7, as in BoosterApplication.showCleanNotification) of the
     * clean notification that opened a screen.
     */
    private static final String EXTRA_TYPE = "notification_type";

    /**
     * Tracks "clean_notification_TYPE" when the intent came from a tap on a clean notification, and
     * does nothing otherwise. The mark is removed from the intent, so a second call for the same
     * intent does not count the tap twice, and a screen reopened from recents (which gets its old
     * intent back) is not counted either.
     */
    public static void reportClick(BoosterApplication app, Intent intent) {
        if (app == null || intent == null) {
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return;
        }
        // 0 is the default for a missing extra, so an intent without the mark, or with a type of 0
        // or less, is ignored.
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        if (type <= 0) {
            return;
        }
        intent.removeExtra(EXTRA_TYPE);
        // For example, type 3 is tracked with "fun", "click" and "clean_notification_3".
        app.trackEvent("fun", "click", "clean_notification_" + type);
    }

    /**
     * Returns the clean channel's id for a builder, creating the channel first on Android O and
     * later (creating it again only updates its name).
     */
    static String channel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // With no manager, creation is skipped but the id is still returned.
            if (manager != null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.notify_channel), NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            }
        }
        return CHANNEL_ID;
    }

    /**
     * Sets the shared part and makes a tap open the given screen, with the type in EXTRA_TYPE so
     * that the screen can report the click.
     */
    static void setup(NotificationCompat.Builder builder, Context context, int type, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TOP reuses an existing
        // instance of the screen and closes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_TYPE, type);
        setup(builder, context, type, intent);
    }

    /**
     * Sets the shared part and makes a tap start the given intent, which must be able to start
     * outside an activity (FLAG_ACTIVITY_NEW_TASK). The type is the request code, so each type
     * keeps its own pending intent.
     */
    static void setup(NotificationCompat.Builder builder, Context context, int type, Intent target) {
        // UPDATE_CURRENT makes a later notification of the same type replace the stored intent's
        // extras with the new ones. FLAG_IMMUTABLE exists from M, and Android 12 and later require
        // a mutability flag.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Auto-cancel removes the notification when it is tapped. The time shown is the moment of
        // this call.
        builder.setSmallIcon(R.mipmap.logo)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(PendingIntent.getActivity(context, type, target, flags));
    }
}
