/*
 * Exercises JunkClearActivity against real files written to external storage. The scan must group
 * them into four categories with exact sizes, and unselecting a group must shrink the selected
 * total. Cleaning must delete only the selected files and then open this app's details page in
 * system settings. A second test covers the permission paths: denied storage closes the screen,
 * and storage granted without usage-stats access shows a dialog.
 */
package net.rocket.ram.boost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import nav.boost.JunkClearActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import ramb.SizeFormatter;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanerTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Writes a file of the given number of zero bytes under external storage, creating missing
     * parent folders. It returns the file so tests can check its size and whether it still exists.
     */
    private static File junk(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void scanGroupsJunkAndCleanDeletesThePickedFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(STORAGE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/ramb.CacheClearService");
        File log = junk("logs/debug.log", 1024 * 1024);
        File apk = junk("Download/old.apk", 512 * 1024);
        File cache = junk("Android/data/" + app.getPackageName() + "/cache/img", 2048);
        File cachedLog = junk("Android/data/" + app.getPackageName() + "/cache/app.log", 256 * 1024);
        JunkClearActivity activity = Robolectric.buildActivity(JunkClearActivity.class).setup().get();
        View clean = activity.findViewById(R.id.os);
        TestSupport.waitFor(clean::isShown);

        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fj)).getChildAt(1);
        TestSupport.idle(100);
        // the log in the app's cache folder counts in the app cache group alone
        String[] rows = {"App cache", "258.0KB", "Log files", "1.0MB", "Obsolete APK files", "512.0KB", "Temporary files", "0B"};
        // The app cache group is 2,048 + 262,144 = 264,192 bytes, which is 258.0KB. The 1 MiB log
        // alone gives 1.0MB, and the APK gives 512.0KB.
        for (int i = 0; i < rows.length; i += 2) {
            View row = list.getChildAt(i / 2);
            assertTrue(rows[i], TestSupport.showsText(row, rows[i]) && TestSupport.showsText(row, rows[i + 1]));
            View title = row.findViewById(R.id.p1);
            // Requires each title to be laid out with a real width, not merely present in the row.
            assertTrue(rows[i], title.isShown() && title.getWidth() > 0);
        }
        long onDisk = log.length() + apk.length() + cache.length() + cachedLog.length();
        // The four files total 1,837,056 bytes, and 1,837,056 / 1,048,576 is about 1.752, shown as
        // 1.75.
        assertEquals("1.75", TestSupport.text(activity, R.id.l7));
        assertEquals(SizeFormatter.format(onDisk), TestSupport.text(activity, R.id.p0));

        // Child 1 is the log-files row. Unselecting it leaves 258 + 512 = 770.0KB selected.
        list.getChildAt(1).findViewById(R.id.l1).performClick();
        TestSupport.idle(100);
        assertEquals("770.0KB", TestSupport.text(activity, R.id.p0));

        clean.performClick();
        TestSupport.playLottie(activity, R.id.ga);
        assertFalse(apk.exists());
        // The log survives because its group was unselected, while the APK's group stayed
        // selected.
        assertTrue(log.exists());
        assertEquals("Cleaned 770.0KB", TestSupport.text(activity, R.id.od));
        assertTrue(activity.findViewById(R.id.od).isShown());
        Intent next;
        // Other activities may start first, so the queue is drained until the application-details
        // intent appears.
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(next.getAction()));
        // The data URI's scheme-specific part must be this app's package name.
        assertEquals(app.getPackageName(), next.getData().getSchemeSpecificPart());
    }

    @Test
    public void storageDeniedClosesTheScreenAndMissingUsageAccessIsAskedFor() {
        JunkClearActivity denied = Robolectric.buildActivity(JunkClearActivity.class).setup().get();
        String[] asked = shadowOf(denied).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(STORAGE, asked);
        // With both storage permissions denied, the activity must finish.
        denied.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(STORAGE);
        // Storage is now granted but usage-stats access is set to ignored, so the next screen must
        // show a dialog.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        Robolectric.buildActivity(JunkClearActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
