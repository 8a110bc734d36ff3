/*
 * Each report overload reads one figure on the calling thread: RAM percent, data-partition use,
 * CPU temperature or a running-app scan. It stores the figure in the MonitorHolder singleton, and
 * deliver then posts the event to the target on the main looper. The figure is written before the
 * post, so it is in place when the target receives the event. Every post carries its target as
 * token, so cancel drops all pending deliveries for that target at once.
 */
package ramb;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import java.util.Set;

/**
 * Fills each event's figures into the stats holder, then reports the event to its target on the
 * main looper.
 */
public class StorageProvider {
    private final Context context;
    private final CpuProvider cpuProvider;
    private final NetworkProvider networkProvider;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public StorageProvider(Context context, CpuProvider cpuProvider, NetworkProvider networkProvider) {
        this.context = context;
        this.cpuProvider = cpuProvider;
        this.networkProvider = networkProvider;
    }

    public void report(ReportTarget target, MemoryData event) {
        MonitorHolder.getInstance().getRamStats().setUsedPercent(readRamPercent(context));
        deliver(target, event);
    }

    public void report(ReportTarget target, StorageData event) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // The block counts are multiplied as longs, so large partitions do not overflow. The total
        // counts every block, while free counts only the blocks available to apps.
        long total = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        long free = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        // The integer percent truncates. A 64,000 MB total with 16,000 MB free gives 48,000 * 100
        // / 64,000 = 75, and a zero total reports 0 instead of dividing by zero.
        MonitorHolder.getInstance().getRomStats().setUsedPercent(total == 0 ? 0 : (int) ((total - free) * 100 / total));
        deliver(target, event);
    }

    public void report(ReportTarget target, TemperatureEvent event) {
        MonitorHolder.getInstance().getCpuStats().setTemperature(cpuProvider.readTemperature());
        deliver(target, event);
    }

    public void report(ReportTarget target, MemoryScanEvent event) {
        MonitorHolder.getInstance().setScanResult(networkProvider.scanRunningApps());
        deliver(target, event);
    }

    /**
     * Asks the system to stop the background processes of each package.
     */
    public void killProcesses(ReportTarget target, AdLoadEvent event, Set<String> packages) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null set kills nothing, but the event is still delivered.
        if (packages != null) {
            for (String packageName : packages) {
                // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and does
                // not stop foreground processes.
                am.killBackgroundProcesses(packageName);
            }
        }
        deliver(target, event);
    }

    /**
     * Drops the reports not yet delivered to the target.
     */
    public void cancel(ReportTarget target) {
        // This works because deliver posts with the target as token; a runnable that is already
        // running is not stopped.
        handler.removeCallbacksAndMessages(target);
    }

    static int readRamPercent(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Same integer math as for ROM: a 4,000 MB total with 1,000 MB available gives 75, and a
        // zero total gives 0.
        return info.totalMem == 0 ? 0 : (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    private void deliver(ReportTarget target, Event event) {
        // Every delivered event is set to code 0 before it is posted.
        event.setCode(0);
        // Posting at the current uptime queues the runnable behind messages already waiting, like
        // post. It also attaches the target as token for cancel, and the data argument is always
        // null.
        handler.postAtTime(() -> target.onEvent(event, new EventParams(), null), target,
                android.os.SystemClock.uptimeMillis());
    }
}
