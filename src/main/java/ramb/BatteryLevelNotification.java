/*
 * Builds the battery level notification on the shared channel. Its title is formatted with data's
 * value, and NotificationClickTracker wires the tap to the battery screen along with the
 * notification type.
 */
package ramb;

import android.support.v4.app.NotificationCompat;

import net.rocket.ram.boost.R;

import nav.boost.BoosterApplication;
import nav.boost.PowerBatteryActivity;

/**
 * Clean notification telling the battery level in percent. A tap opens the battery saver.
 */
public class BatteryLevelNotification extends NotificationCompat.Builder {
    public BatteryLevelNotification(BoosterApplication app, int type, NotificationData data) {
        super(app, NotificationClickTracker.channel(app));
        setContentTitle(app.getString(R.string.notify_battery_level_title, data.getValue()));
        setContentText(app.getString(R.string.notify_battery_level_text));
        NotificationClickTracker.setup(this, app, type, PowerBatteryActivity.class);
    }
}
