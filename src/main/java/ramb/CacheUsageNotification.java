/*
 * Builds the cache usage notification on the shared channel, with data formatted into the title.
 * NotificationClickTracker wires the tap to the junk cleaner along with the notification type.
 */
package ramb;

import android.support.v4.app.NotificationCompat;

import net.rocket.ram.boost.R;

import nav.boost.BoosterApplication;
import nav.boost.JunkClearActivity;

/**
 * Clean notification telling the size of the apps' cache in MB. A tap opens the junk cleaner.
 */
public class CacheUsageNotification extends NotificationCompat.Builder {
    public CacheUsageNotification(BoosterApplication app, int type, int data) {
        super(app, NotificationClickTracker.channel(app));
        setContentTitle(app.getString(R.string.notify_cache_usage_title, data));
        setContentText(app.getString(R.string.notify_cache_usage_text));
        NotificationClickTracker.setup(this, app, type, JunkClearActivity.class);
    }
}
