/*
 * Replaces the platform ActivityManager in tests that list it in @Config. Every stop request is
 * appended to the shared KILLED list, and fake per-process memory lets the app sum what it frees.
 * runApps must be called before the activity under test starts, since it clears KILLED and
 * installs the packages and process list the scan reads.
 */
package net.rocket.ram.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Records every package that the app asked to stop (Robolectric keeps only the last one), and
 * gives each process pid MB of memory (Robolectric reports none). Its helpers set the device's
 * running apps and memory.
 */
@Implements(ActivityManager.class)
public class RecordingActivityManager extends ShadowActivityManager {
    /**
     * The list is static, so it outlives each activity and can be read after the flow ends.
     * runApps empties it so each test starts from nothing.
     */
    static final List<String> KILLED = new ArrayList<>();

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        KILLED.add(packageName);
        // Calling super keeps Robolectric's own record of the last stopped package as well.
        super.killBackgroundProcesses(packageName);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            // otherPss is in kilobytes, so pid × 1024 gives pid megabytes; for example, pid 10
            // becomes 10 MB.
            infos[i].otherPss = pids[i] * 1024;
        }
        return infos;
    }

    private static ShadowActivityManager shadow() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
    }

    /**
     * Installs and runs the packages, labelled "App 0", "App 1"..., with 10, 20... MB each.
     */
    static void runApps(String... packages) {
        KILLED.clear();
        ActivityManager.RunningAppProcessInfo[] infos = new ActivityManager.RunningAppProcessInfo[packages.length];
        for (int i = 0; i < packages.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packages[i];
            info.applicationInfo.nonLocalizedLabel = "App " + i;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            // Pids are 10 × (i + 1), so the first app is pid 10 and, through getProcessMemoryInfo,
            // 10 MB.
            infos[i] = new ActivityManager.RunningAppProcessInfo(packages[i], 10 * (i + 1), new String[]{packages[i]});
        }
        // An empty argument list sets an empty process list, which is how a test shows that no
        // other app is running.
        shadow().setProcesses(Arrays.asList(infos));
    }

    /**
     * Both values are in bytes; callers pass megabytes shifted left by 20.
     */
    static void setMemory(long total, long available) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = total;
        memory.availMem = available;
        shadow().setMemoryInfo(memory);
    }
}
