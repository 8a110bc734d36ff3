/*
 * Gives a best-effort temperature. The first thermal zone with a plausible reading wins, and the
 * battery sensor is used when no zone qualifies or the zones cannot be listed.
 */
package ramb;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Reads the CPU temperature: from the thermal zones where they can be read, else the battery
 * temperature of the sticky battery broadcast.
 */
public class CpuProvider {
    /**
     * Package-visible, static and not final, so code in this package can point the scan at another
     * directory.
     */
    static File thermalDir = new File("/sys/class/thermal");
    private final Context context;

    public CpuProvider(Context context) {
        this.context = context;
    }

    /**
     * Degrees Celsius, or 0 when the device tells nothing.
     */
    public double readTemperature() {
        File[] zones = thermalDir.listFiles((dir, name) -> name.startsWith("thermal_zone"));
        // listFiles returns null when the directory is missing or unreadable; the code then goes
        // straight to the battery.
        if (zones != null) {
            for (File zone : zones) {
                try (BufferedReader reader = new BufferedReader(new FileReader(new File(zone, "temp")))) {
                    double value = Double.parseDouble(reader.readLine().trim());
                    // zones report millidegrees, a few report degrees
                    double celsius = value > 1000 ? value / 1000 : value;
                    // Readings outside 0 to 150, both ends excluded, are skipped. For example
                    // 45000 becomes 45.0 and is returned, while 0, -1 or 1000 are passed over.
                    if (celsius > 0 && celsius < 150) {
                        return celsius;
                    }
                } catch (Exception e) {
                    // unreadable zone: try the next one
                }
            }
        }
        return readBatteryTemperature();
    }

    /**
     * The battery temperature of the sticky battery broadcast, or 0 without one.
     */
    public double readBatteryTemperature() {
        // Registering a null receiver only returns the last sticky broadcast and subscribes to
        // nothing, so nothing needs unregistering.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        // The extra is in tenths of a degree, so 312 becomes 31.2. A missing extra gives 0.
        return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0;
    }
}
