/*
 * Builds the battery temperature notification on the shared channel, with data formatted into the
 * title. NotificationClickTracker wires the tap to the cooler screen along with the notification
 * type.
 */
package ramb;

import android.support.v4.app.NotificationCompat;

import net.rocket.ram.boost.R;

import nav.boost.BoosterApplication;
import nav.boost.CoolDownActivity;

/**
 * Clean notification telling the battery temperature in degrees Celsius, to one decimal. A tap
 * opens the CPU cooler.
 */
public class BatteryTemperatureNotification extends NotificationCompat.Builder {
    public BatteryTemperatureNotification(BoosterApplication app, int type, double data) {
        super(app, NotificationClickTracker.channel(app));
        setContentTitle(app.getString(R.string.notify_battery_temperature_title, data));
        setContentText(app.getString(R.string.notify_battery_temperature_text));
        NotificationClickTracker.setup(this, app, type, CoolDownActivity.class);
    }
}
