/*
 * Scans and cleans junk off the main thread, with a generation counter as the only shared state.
 * Each scan takes a new number. reset and stop raise the counter, so an older scan notices between
 * files or packages and stops without calling back further. clean runs on its own thread and hands
 * its result back to the main thread through the handler.
 */
package ramb;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The junk scanner. On a worker thread it walks the external storage for log files, temporary
 * files and APKs, then measures the apps' caches on the external storage, telling its
 * ScanCallback each step. clean() deletes the picked files.
 */
public class BatteryProvider {
    /**
     * What a junk scan tells as it goes. The callbacks come on the scanner's worker thread.
     */
    public interface ScanCallback {
        void onScanStarted();

        void onJunkFound(JunkFile item);

        void onGroupsScanned(ArrayList<JunkFile> logs, ArrayList<JunkFile> temps, ArrayList<JunkFile> apks);

        void onCacheFound(JunkFile item);

        void onCachesScanned(ArrayList<JunkFile> caches);

        void onScanResult(JunkScanResult result);
    }

    private static final int MAX_DEPTH = 8;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * It is raised on the caller's thread and read by scan threads. Being volatile, a raise from
     * reset is seen by a running walk at its next check.
     */
    private volatile int generation;

    public BatteryProvider(Context context) {
        this.context = context;
    }

    /**
     * Forgets the scan that runs, so that none of its results reach a later callback.
     */
    public void reset() {
        generation++;
    }

    public void stop() {
        reset();
    }

    public void scan(ScanCallback callback) {
        // Each scan takes the next generation, so starting a second scan also stops the first. For
        // example, after scans 1 and 2 only scan 2 keeps reporting.
        final int scan = ++generation;
        new Thread(() -> {
            callback.onScanStarted();
            ArrayList<JunkFile> logs = new ArrayList<>();
            ArrayList<JunkFile> temps = new ArrayList<>();
            ArrayList<JunkFile> apks = new ArrayList<>();
            walk(Environment.getExternalStorageDirectory(), 0, scan, callback, logs, temps, apks);
            // A stopped walk returns early with partial lists, so its result is dropped here
            // instead of reported.
            if (scan != generation) {
                return;
            }
            callback.onGroupsScanned(logs, temps, apks);
            ArrayList<JunkFile> caches = scanCaches(scan, callback);
            if (scan != generation) {
                return;
            }
            callback.onCachesScanned(caches);
            callback.onScanResult(new JunkScanResult(caches, logs, apks, temps));
        }).start();
    }

    private void walk(File dir, int depth, int scan, ScanCallback callback,
                      List<JunkFile> logs, List<JunkFile> temps, List<JunkFile> apks) {
        File[] files = dir.listFiles();
        // Unreadable folders give null and are skipped. A folder at depth 9 returns without
        // listing, so files up to eight folders below the storage root are looked at.
        if (files == null || depth > MAX_DEPTH) {
            return;
        }
        for (File file : files) {
            if (scan != generation) {
                return;
            }
            if (file.isDirectory()) {
                if (!isAppCache(file)) {
                    walk(file, depth + 1, scan, callback, logs, temps, apks);
                }
                continue;
            }
            // Matching uses the lower-cased name, so CRASH.LOG counts as a log. Any other file is
            // skipped without a callback.
            String name = file.getName().toLowerCase();
            JunkFile junk;
            if (name.endsWith(".log")) {
                // Logs and temporary files share type 2, APKs get type 1 and app caches type 0 in
                // scanCaches.
                junk = new JunkFile(2, file.getName(), null, file.getPath(), file.length());
                logs.add(junk);
            } else if (name.endsWith(".tmp") || name.endsWith(".temp")) {
                junk = new JunkFile(2, file.getName(), null, file.getPath(), file.length());
                temps.add(junk);
            } else if (name.endsWith(".apk")) {
                junk = new JunkFile(1, file.getName(), null, file.getPath(), file.length());
                apks.add(junk);
            } else {
                continue;
            }
            callback.onJunkFound(junk);
        }
    }

    /**
     * Whether the folder is an app cache that scanCaches measures: Android/data/(installed
     * package)/cache. walk leaves these out, so that their files are counted once.
     */
    private boolean isAppCache(File dir) {
        File app = dir.getParentFile();
        // Only a folder named cache directly under Android/data/<package> qualifies, and the
        // package must be installed, since scanCaches looks only at installed packages. Caches of
        // removed apps therefore stay in the walk.
        if (!"cache".equals(dir.getName()) || !appData().equals(app.getParentFile())) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(app.getName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static File appData() {
        return new File(Environment.getExternalStorageDirectory(), "Android/data");
    }

    private ArrayList<JunkFile> scanCaches(int scan, ScanCallback callback) {
        ArrayList<JunkFile> caches = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        File data = appData();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            if (scan != generation) {
                break;
            }
            File cache = new File(new File(data, app.packageName), "cache");
            // A missing or empty cache folder sizes to 0 and is left out.
            long size = sizeOf(cache);
            if (size > 0) {
                JunkFile junk = new JunkFile(0, app.loadLabel(pm).toString(), app.packageName, cache.getPath(), size);
                caches.add(junk);
                callback.onCacheFound(junk);
            }
        }
        return caches;
    }

    /**
     * Deletes the picked files of groups 1 to 3, then reports a JunkCleanEvent to the screen with
     * the number of picked app caches (group 0), which the cache path takes on.
     */
    public void clean(BaseActivity2 activity, List<JunkGroup> groups) {
        new Thread(() -> {
            int appCaches = 0;
            // The group index decides what happens. At index 0 checked children are only counted,
            // and every other group's checked files are deleted from disk.
            for (int i = 0; i < groups.size(); i++) {
                for (JunkChild child : groups.get(i).getChildren()) {
                    if (!child.isChecked()) {
                        continue;
                    }
                    if (i == 0) {
                        appCaches++;
                    } else {
                        delete(new File(child.getFile().getPath()));
                    }
                }
            }
            JunkCleanEvent event = new JunkCleanEvent(activity, appCaches);
            event.setCode(0);
            // The event reaches the activity on the main thread, after all deletions have
            // finished.
            handler.post(() -> activity.onEvent(event, new EventParams(), null));
        }).start();
    }

    static long sizeOf(File file) {
        // A file gives its length and a folder gives the sum of its children. A missing path is
        // neither, and listFiles returns null, so it gives 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        // Children are removed first because File.delete removes only empty folders. Failed
        // deletes are ignored, so as much as possible is removed.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
