/*
 * Notification builder set up entirely in its constructor: the channel comes from
 * NotificationClickTracker, the RAM percent is formatted into the title, and
 * NotificationClickTracker attaches the type and the RAMBoostActivity target.
 */
package ramb;

import android.support.v4.app.NotificationCompat;

import net.rocket.ram.boost.R;

import nav.boost.BoosterApplication;
import nav.boost.RAMBoostActivity;

/**
 * Clean notification telling how much of the RAM is in use, in percent. A tap opens the memory
 * boost.
 */
public class MemoryUsageNotification extends NotificationCompat.Builder {
    public MemoryUsageNotification(BoosterApplication app, int type, int data) {
        super(app, NotificationClickTracker.channel(app));
        setContentTitle(app.getString(R.string.notify_memory_usage_title, data));
        setContentText(app.getString(R.string.notify_memory_usage_text));
        NotificationClickTracker.setup(this, app, type, RAMBoostActivity.class);
    }
}
