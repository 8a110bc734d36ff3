/*
 * Robolectric tests drive the app from outside, as the system would: a backend refresh, package
 * and unlock broadcasts, and a direct trigger. Each test then starts whatever activity the app
 * asked for through startFromApp and checks its text views and that an ad appears.
 * RecordingActivityManager is installed as a shadow, so the auto-clean test can list running apps
 * and count those killed.
 */
package net.rocket.ram.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;
import java.io.RandomAccessFile;

import backend.BackendServer;
import nav.boost.AdNicer;
import nav.boost.AutoOptActivity;
import nav.boost.BoosterActivity;
import nav.boost.BoosterApplication;
import nav.boost.NativeAct;
import nav.boost.OptInstallerActivity;
import nav.boost.UnInstallerDisplay;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import ramb.FunctionType;
import ramb.Preferences;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingActivityManager.class)
public class AdLayerTest {
    private final BoosterApplication app = (BoosterApplication) RuntimeEnvironment.getApplication();

    /**
     * Starts the activity that the app (not an activity) asked for, as the system would.
     */
    private <T extends android.app.Activity> T startFromApp(Class<T> expected) {
        // Takes the next start request off Robolectric's queue, so each call consumes one intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        // Comparing class names, with null when nothing was started, fails with a readable message
        // instead of a NullPointerException.
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        // setup() runs the activity through create, start and resume with the app's intent.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void refreshTakesTheBackendsFunctionSettings() throws Exception {
        BackendServer server = new BackendServer();
        try {
            // The served config turns auto_clean off, the opposite of its starting state checked
            // below.
            server.setConfig("{\"functions\":{\"auto_clean\":{\"enabled\":false,\"interval_hours\":2}}}");
            // Points the app at the in-test server for the refresh.
            Preferences.getInstance().putString("SERVER_URL", server.getUrl());
            assertTrue(FunctionType.AUTO_CLEAN.getFunction().isEnabled());
            app.getAdModule().refresh();
            // waitFor is used because the change does not appear at once.
            TestSupport.waitFor(() -> !FunctionType.AUTO_CLEAN.getFunction().isEnabled());
        } finally {
            server.stop();
        }
    }

    @Test
    public void packageBroadcastsOpenTheInstallAndUninstallCards() throws Exception {
        File apk = File.createTempFile("notes", ".apk");
        apk.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // A 12,000,000-byte file, shown on the card as 12.00 MB.
            file.setLength(12_000_000);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);

        // Robolectric hands package: broadcasts to no manifest receiver, so deliver it as the system would.
        new AdNicer().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        // Lets a second of the app's queued work pass before looking for the started activity.
        TestSupport.idle(1000);
        OptInstallerActivity install = startFromApp(OptInstallerActivity.class);
        assertEquals("Notes", TestSupport.text(install, R.id.el));
        assertEquals("Medium app installed", TestSupport.text(install, R.id.b8));
        assertEquals("Size: 12.00 MB", TestSupport.text(install, R.id.b9));
        assertTrue(TestSupport.showsText(install.findViewById(R.id.a6), "Ad"));

        new AdNicer().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        TestSupport.idle(1000);
        UnInstallerDisplay uninstall = startFromApp(UnInstallerDisplay.class);
        assertTrue(TestSupport.showsText(uninstall.findViewById(R.id.p4), app.getString(R.string.c4)));
        assertTrue(TestSupport.showsText(uninstall.findViewById(R.id.a6), "Ad"));
    }

    @Test
    public void autoCleanStopsRunningAppsAndShowsTheFreedSize() throws Exception {
        // Two running apps; the kill count below follows from this list.
        RecordingActivityManager.runApps("com.example.one", "com.example.two");
        app.getAdManager().trigger(FunctionType.AUTO_CLEAN);
        TestSupport.idle(1000);
        AutoOptActivity clean = startFromApp(AutoOptActivity.class);
        TestSupport.waitFor(() -> TestSupport.text(clean, R.id.bf).endsWith("MB"));
        assertEquals("Memory freed: 30.0MB", TestSupport.text(clean, R.id.bf));
        // One kill for each running app listed above.
        assertEquals(2, RecordingActivityManager.KILLED.size());
        assertTrue(TestSupport.showsText(clean.findViewById(R.id.a6), "Ad"));
    }

    @Test
    public void unlockShowsTheSwipeWindowAndTheOuterAdWhichClosesAfterTenSeconds() throws Exception {
        // Without the overlay permission SwipeWindowManager.show() returns at once and no panel is
        // added.
        ShadowSettings.setCanDrawOverlays(true);
        app.getAdModule().getSwitches().setSwipeEnabled(true);
        // ACTION_USER_PRESENT is what Android sends when the user unlocks the device.
        new AdNicer().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        TestSupport.idle(0);
        BoosterActivity booster = startFromApp(BoosterActivity.class);
        TestSupport.idle(1000);
        // The shadow window manager lists views added with addView, where the swipe panel lands.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Some overlay view shows ad text, i.e. the swipe panel holds an ad.
        assertTrue(windows.getViews().stream().anyMatch(v -> TestSupport.showsText(v, "Ad")));
        NativeAct ad = startFromApp(NativeAct.class);
        assertTrue(TestSupport.showsText(ad.findViewById(R.id.ad_native_container), "Ad"));
        assertFalse(booster.isFinishing());
        // The earlier idle(1000) plus these 9000 ms make the ten seconds after which the booster
        // screen finishes.
        TestSupport.idle(9000);
        assertTrue(booster.isFinishing());
    }
}
