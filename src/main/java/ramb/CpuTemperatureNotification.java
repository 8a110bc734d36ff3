/*
 * Builds the whole notification in its constructor, so a caller only needs to build and post it.
 */
package ramb;

import android.support.v4.app.NotificationCompat;

import net.rocket.ram.boost.R;

import nav.boost.BoosterApplication;
import nav.boost.CoolDownActivity;

/**
 * Clean notification telling the CPU temperature in whole degrees Celsius. A tap opens the CPU
 * cooler.
 */
public class CpuTemperatureNotification extends NotificationCompat.Builder {
    public CpuTemperatureNotification(BoosterApplication app, int type, NotificationData data) {
        super(app, NotificationClickTracker.channel(app));
        // The value from data fills the title's format argument.
        setContentTitle(app.getString(R.string.notify_cpu_temperature_title, data.getValue()));
        setContentText(app.getString(R.string.notify_cpu_temperature_text));
        // NotificationClickTracker takes care of the click wiring, using type and the cooler
        // screen as the tap target.
        NotificationClickTracker.setup(this, app, type, CoolDownActivity.class);
    }
}
