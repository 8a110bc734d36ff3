/*
 * Robolectric tests for the app's background work, each fed by a bus message or a broadcast: a
 * clean notification, the low-battery notice, referrer upload, report upload on screen off, and a
 * pinned shortcut. setUp starts a fresh BackendServer and points the app's SERVER_URL at it;
 * tearDown stops it after every test.
 */
package net.rocket.ram.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.BatteryManager;
import android.os.Message;

import java.util.List;

import backend.BackendServer;
import nav.boost.BoosterApplication;
import nav.boost.MeasureReferrer;
import nav.boost.RAMBoostActivity;
import nav.boost.RealBoostActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import ramb.BatteryReceiver;
import ramb.Preferences;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private BoosterApplication app;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        app = (BoosterApplication) RuntimeEnvironment.getApplication();
        server = new BackendServer();
        // Runs work queued during start-up before the server URL is stored.
        TestSupport.idle(100);
        Preferences.getInstance().putString("SERVER_URL", server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
    }

    private static String title(Notification notification) {
        // A missing title makes toString() throw, failing the test.
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void cleanNotificationMessagePostsItsTypeWithItsFigure() {
        Message msg = Message.obtain();
        // arg2 carries the type and obj the figure, 87, which the title must show.
        msg.what = R.id.h0;
        msg.arg2 = 5;
        msg.obj = 87;
        app.sendMessage(msg);
        TestSupport.idle(100);

        Notification notification = notifications().getNotification(89);
        assertEquals(app.getString(R.string.notify_memory_usage_title, 87), title(notification));
        // Tapping the notification must open RAMBoostActivity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RAMBoostActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void lowBatteryBroadcastNotifiesOnlyWhileNoticesAreOn() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100);
        // With notices off, the same low level must post nothing.
        app.getAdModule().getSwitches().setNoticeEnabled(false);
        app.sendBroadcast(battery);
        TestSupport.idle(100);
        assertEquals(0, notifications().size());

        app.getAdModule().getSwitches().setNoticeEnabled(true);
        app.sendBroadcast(battery);
        TestSupport.idle(100);
        assertEquals(app.getString(R.string.notify_battery_level_title, 15), title(notifications().getNotification(89)));

        // Released, the data module no longer takes battery broadcasts.
        app.getDataModule().release();
        // No registered receiver may still be a BatteryReceiver after release().
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(receiver -> receiver.getBroadcastReceiver() instanceof BatteryReceiver));
    }

    @Test
    public void referrerBroadcastIsSentAndClearedOnceTheBackendTakesIt() throws Exception {
        // An explicit component makes the broadcast reach MeasureReferrer directly.
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER")
                .setComponent(new ComponentName(app, MeasureReferrer.class))
                .putExtra("referrer", "utm_source=ads&utm_campaign=spring");
        app.sendBroadcast(intent);
        TestSupport.idle(100);
        // First the raw referrer is stored as given.
        assertEquals("utm_source=ads&utm_campaign=spring", Preferences.getInstance().getString("REFERRER", ""));

        // The stored value becomes empty once the backend has taken it.
        TestSupport.waitFor(() -> Preferences.getInstance().getString("REFERRER", "").isEmpty());
        List<String> sent = server.getReferrers();
        assertEquals(1, sent.size());
        // The backend got the utm fields split into source and campaign.
        assertTrue(sent.get(0), sent.get(0).contains("\"source\":\"ads\"") && sent.get(0).contains("\"campaign\":\"spring\""));
    }

    @Test
    public void screenOffReportUploadsTheTrackedEvents() throws Exception {
        // A tracked event with a label that can be found in the upload.
        app.trackEvent("fun", "click", "report_me");
        // Screen off is what makes the app send its report.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TestSupport.waitFor(() -> !server.getLogs().isEmpty());
        assertTrue(server.getLogs().get(0), server.getLogs().get(0).contains("report_me"));
    }

    @Test
    public void shortcutMessageAsksForAPinnedShortcutToTheLauncherScreen() {
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        // Pin requests are allowed, so the request below can go through.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        Message msg = Message.obtain();
        // R.id.gz on the bus asks for the shortcut.
        msg.what = R.id.gz;
        app.sendMessage(msg);
        TestSupport.idle(100);

        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        // The pinned shortcut must launch RealBoostActivity.
        assertEquals(RealBoostActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
    }
}
