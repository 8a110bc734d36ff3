/*
 * Takes a snapshot of running processes grouped by package. Each process counts toward its first
 * listed package, and its PSS memory is added to that package's ProcessInfo. The label and icon
 * come from the package manager, falling back to the process name and the default activity icon
 * when the package is not found. The result holds the list in first-seen order and the total in
 * megabytes.
 */
package ramb;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the apps that the system reports running, other than this app, with their memory.
 */
public class NetworkProvider {
    private final Context context;

    public NetworkProvider(Context context) {
        this.context = context;
    }

    public ScanResult scanRunningApps() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        Map<String, ProcessInfo> byPackage = new LinkedHashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // The system may return null here, which leaves an empty list and a total of 0.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // With no package list, the part of the process name before any colon is used. For
                // example, "com.x:remote" counts toward "com.x", so its extra processes merge into
                // one entry.
                String packageName = process.pkgList != null && process.pkgList.length > 0
                        ? process.pkgList[0] : process.processName.split(":")[0];
                if (context.getPackageName().equals(packageName)) {
                    continue;
                }
                long size = 0;
                // getTotalPss reports kilobytes, hence the ×1024 to store bytes. A missing entry
                // leaves the process at 0.
                Debug.MemoryInfo[] memory = am.getProcessMemoryInfo(new int[]{process.pid});
                if (memory != null && memory.length > 0 && memory[0] != null) {
                    size = memory[0].getTotalPss() * 1024L;
                }
                // Only the first process of a package reads the label and icon; later ones only
                // add to its size.
                ProcessInfo info = byPackage.get(packageName);
                if (info == null) {
                    try {
                        ApplicationInfo app = pm.getApplicationInfo(packageName, 0);
                        info = new ProcessInfo(packageName, app.loadLabel(pm).toString(), app.loadIcon(pm));
                    } catch (PackageManager.NameNotFoundException e) {
                        info = new ProcessInfo(packageName, process.processName, pm.getDefaultActivityIcon());
                    }
                    byPackage.put(packageName, info);
                }
                info.addSize(size);
            }
        }
        // The LinkedHashMap keeps the order in which packages were first seen.
        List<ProcessInfo> list = new ArrayList<>(byPackage.values());
        long total = 0;
        for (ProcessInfo info : list) {
            total += info.getSize();
        }
        // Bytes are converted to MB and rounded half up to two places. For example, 5,767,168
        // bytes is 5.5 MB, stored as 5.50.
        double totalMb = new BigDecimal(total / 1024.0 / 1024.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return new ScanResult(list, totalMb);
    }
}
