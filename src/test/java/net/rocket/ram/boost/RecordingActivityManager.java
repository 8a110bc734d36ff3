package net.rocket.ram.boost;

import android.app.ActivityManager;
import android.os.Debug;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Records every package that the app asked to stop (Robolectric keeps only the last one), and
 * gives each process pid MB of memory (Robolectric reports none).
 */
@Implements(ActivityManager.class)
public class RecordingActivityManager extends ShadowActivityManager {
    static final List<String> KILLED = new ArrayList<>();

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        KILLED.add(packageName);
        super.killBackgroundProcesses(packageName);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            infos[i].otherPss = pids[i] * 1024;
        }
        return infos;
    }
}
