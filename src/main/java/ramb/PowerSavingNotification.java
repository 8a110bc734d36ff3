/*
 * Builder subclass that configures itself in its constructor. The channel is created or reused
 * before super receives its id. The title formats data.getValue() into its string, and the shared
 * setup adds the icon, auto-cancel and a tap intent for PowerBatteryActivity carrying type.
 */
package ramb;

import android.support.v4.app.NotificationCompat;

import net.rocket.ram.boost.R;

import nav.boost.BoosterApplication;
import nav.boost.PowerBatteryActivity;

/**
 * Clean notification telling how fast the battery drains, in percent per hour. A tap opens the
 * battery saver.
 */
public class PowerSavingNotification extends NotificationCompat.Builder {
    public PowerSavingNotification(BoosterApplication app, int type, NotificationData data) {
        super(app, NotificationClickTracker.channel(app));
        setContentTitle(app.getString(R.string.notify_power_saving_title, data.getValue()));
        setContentText(app.getString(R.string.notify_power_saving_text));
        NotificationClickTracker.setup(this, app, type, PowerBatteryActivity.class);
    }
}
