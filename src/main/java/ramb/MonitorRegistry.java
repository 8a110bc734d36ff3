/*
 * Singleton that keeps battery readings between calls and filters alerts: onBattery and check pick
 * at most one type per call, and alert passes it to every listener only if the type is enabled,
 * notices are on and two hours have passed since onShown last stored its time.
 */
package ramb;

import android.content.Context;
import android.os.Environment;
import android.text.format.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nav.boost.BoosterApplication;

/**
 * The clean notifier. It watches the monitored figures and, for an enabled type whose figure is
 * past its limit, tells its listeners: 1 battery low, 2 battery draining fast, 3 CPU hot, 5 RAM
 * nearly full, 6 large app caches, 7 battery hot. At most one notification every two hours, and
 * none while the notices switch is off.
 */
public class MonitorRegistry {
    static final long GAP = 2 * 60 * 60 * 1000L;
    private static MonitorRegistry instance;
    private final Context context;
    private final List<MonitorListener> listeners = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();
    /**
     * Level and time of the baseline reading that drain is measured from; -1 means no reading yet.
     */
    private int lastLevel = -1;
    private long lastLevelTime;
    private int drainPerHour;

    private MonitorRegistry(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MonitorRegistry getInstance(Context context) {
        // A different application context gets a fresh registry, dropping listeners, types and the
        // battery baseline.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MonitorRegistry(context);
        }
        return instance;
    }

    public void addListener(MonitorListener listener) {
        listeners.add(listener);
    }

    public void setTypes(List<Integer> types) {
        this.types.clear();
        this.types.addAll(types);
    }

    public void onShown() {
        Preferences.getInstance().putLong("CLEAN_NOTIFICATION_TIME", System.currentTimeMillis());
    }

    /**
     * Battery figures: level in percent, whether power is plugged, temperature in degrees.
     */
    public void onBattery(int level, boolean plugged, double temperature) {
        long now = System.currentTimeMillis();
        // Cleared on every call, so getDrainPerHour reports 0 after a reading that reset the
        // baseline.
        drainPerHour = 0;
        // Charging, a first reading or a rising level restarts the baseline, so drain is only
        // measured across an unplugged fall.
        if (plugged || lastLevel < 0 || level > lastLevel) {
            lastLevel = level;
            lastLevelTime = now;
        } else if (now > lastLevelTime) {
            drainPerHour = (int) ((lastLevel - level) * DateUtils.HOUR_IN_MILLIS / (now - lastLevelTime));
        }
        // Only the first matching type fires: low battery beats fast drain, which beats heat; heat
        // alerts even while plugged in.
        if (!plugged && level <= 20) {
            alert(1, new NotificationData(level));
        } else if (!plugged && lastLevel - level >= 3 && drainPerHour >= 10) {
            alert(2, new NotificationData(drainPerHour));
        } else if (temperature >= 40) {
            alert(7, temperature);
        }
    }

    /**
     * Reads the CPU temperature, RAM use and app cache size, and alerts on the first one past its
     * limit.
     */
    public void check() {
        double cpu = new CpuProvider(context).readTemperature();
        int ram = StorageProvider.readRamPercent(context);
        // Checks stop at the first hit; the cache folders are walked only when CPU and RAM are
        // under their limits.
        if (cpu >= 45) {
            alert(3, new NotificationData((int) cpu));
        } else if (ram >= 80) {
            alert(5, ram);
        } else {
            int cacheMb = readCacheMb();
            if (cacheMb >= 100) {
                alert(6, cacheMb);
            }
        }
    }

    /**
     * The battery drain of the last reading, in percent per hour.
     */
    public int getDrainPerHour() {
        return drainPerHour;
    }

    /**
     * The size of the apps' caches on the external storage, in MB.
     */
    static int readCacheMb() {
        long cache = 0;
        // listFiles gives null when the folder is missing or unreadable, which the loop condition
        // treats as no apps, giving 0.
        File[] apps = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
        for (int i = 0; apps != null && i < apps.length; i++) {
            cache += BatteryProvider.sizeOf(new File(apps[i], "cache"));
        }
        return (int) (cache / 1024 / 1024);
    }

    private void alert(int type, Object data) {
        if (!types.contains(type)) {
            return;
        }
        if (!BoosterApplication.getInstance().getAdModule().getSwitches().isNoticeEnabled()) {
            return;
        }
        // alert stores no time itself; the gap counts from onShown's last write, and the default 0
        // lets the first alert through.
        long last = Preferences.getInstance().getLong("CLEAN_NOTIFICATION_TIME", 0L);
        if (System.currentTimeMillis() - last < GAP) {
            return;
        }
        for (MonitorListener listener : listeners) {
            listener.onAlert(type, data);
        }
    }
}
