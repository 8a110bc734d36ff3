/*
 * Turns each battery broadcast into a percentage and passes it on.
 */
package ramb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Takes each battery broadcast: the charge goes to the stats holder, and level, plug state and
 * temperature to the clean notifier.
 */
public class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The raw level is scaled to percent, e.g. level 45 of scale 50 gives 90. A missing level
        // of -1 gives a negative value, and a missing or zero scale falls back to 100.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / (scale > 0 ? scale : 100);
        if (level < 0) {
            return;
        }
        MonitorHolder.getInstance().getScanProgress().setProgress(level);
        boolean plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        // Android reports the temperature in tenths of a degree, so 312 becomes 31.2.
        double temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0;
        MonitorRegistry.getInstance(context).onBattery(level, plugged, temperature);
    }
}
