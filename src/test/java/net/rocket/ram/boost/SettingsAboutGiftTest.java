/*
 * Covers NavSettingsActivity's notices and trigger pages, AboutUsActivity with its help link and
 * hidden entries, the About2Activity debug list, and GiftSurpriseActivity. Most checks either
 * rebuild a screen to prove a change was stored, or read the next started activity or the latest
 * dialog. The settings helper builds NavSettingsActivity with the given page flag.
 */
package net.rocket.ram.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nav.boost.About2Activity;
import nav.boost.AboutUsActivity;
import nav.boost.GiftSurpriseActivity;
import nav.boost.HelpMeActivity;
import nav.boost.NativeAct;
import nav.boost.NavSettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import ramb.AppConfig;
import ramb.FunctionType;
import ramb.Preferences;
import ramb.StateBus;

@RunWith(RobolectricTestRunner.class)
public class SettingsAboutGiftTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private NavSettingsActivity settings(int flag) {
        Intent intent = new Intent(app, NavSettingsActivity.class);
        // Flag 0 sends no extra at all, and the test expects that activity to finish at once.
        if (flag != 0) {
            intent.putExtra("flag", flag);
        }
        return Robolectric.buildActivity(NavSettingsActivity.class, intent).setup().get();
    }

    @Test
    public void noticesPageKeepsItsSwitchAfterRestart() {
        NavSettingsActivity page = settings(2);
        assertEquals(page.getString(R.string.ex), TestSupport.text(page, R.id.lt));
        assertEquals(page.getString(R.string.gf), TestSupport.text(page, R.id.lr));
        SwitchCompat notices = page.findViewById(R.id.ls);
        // The notices switch starts checked. One click unchecks it, and a fresh page built
        // afterwards must still show it unchecked.
        assertTrue(notices.isChecked());
        notices.performClick();

        NavSettingsActivity again = settings(2);
        assertFalse(((SwitchCompat) again.findViewById(R.id.ls)).isChecked());
        assertTrue(settings(0).isFinishing());
    }

    @Test
    public void triggerPageStoresOnlyWhatTheDialogConfirms() {
        List<Object> posted = new ArrayList<>();
        // Collects every object posted on the default StateBus so the test can count them.
        StateBus.getDefault().register(posted::add);
        NavSettingsActivity page = settings(3);
        SwitchCompat trigger = page.findViewById(R.id.ls);

        trigger.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle(100);
        // Cancelling the dialog must leave the switch off and store nothing true under
        // SWITCH_TRIGGER.
        assertFalse(trigger.isChecked());
        assertFalse(Preferences.getInstance().getBoolean("SWITCH_TRIGGER", false));

        trigger.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);
        assertTrue(trigger.isChecked());
        assertTrue(((SwitchCompat) settings(3).findViewById(R.id.ls)).isChecked());
        // Only the confirmed change posts, so after the cancel and the confirm exactly one event,
        // true, has arrived.
        assertEquals(1, posted.size());
        assertEquals(true, posted.get(0));
    }

    @Test
    public void aboutLinksOpenHelpPagesAndHiddenEntryOpensDebugList() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(about.getString(R.string.bl), TestSupport.text(about, R.id.g));
        assertEquals("Version 1.0", TestSupport.text(about, R.id.h));

        about.findViewById(R.id.k6).performClick();
        HelpMeActivity help = TestSupport.startNext(about, HelpMeActivity.class);
        assertEquals(about.getString(R.string.fl), help.getIntent().getStringExtra("HTML_TITLE"));
        String url = help.getIntent().getStringExtra("HTML_URL");
        assertEquals(url, shadowOf((WebView) help.findViewById(R.id.pf)).getLastLoadedUrl());
        assertTrue(TestSupport.showsText(help.getWindow().getDecorView(), about.getString(R.string.fl)));

        // The dialog must be absent before each of the five clicks and showing only after the
        // fifth.
        for (int i = 0; i < 5; i++) {
            assertNull(ShadowDialog.getLatestDialog());
            about.findViewById(R.id.e6).performClick();
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // With system volume at 5, DEV stored true and airplane mode on, a click on R.id.h starts
        // nothing. Dropping the volume to 0, while the other two stay set, makes the same click
        // start About2Activity.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_SYSTEM, 5, 0);
        Preferences.getInstance().putBoolean("DEV", true);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        about.findViewById(R.id.h).performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
        audio.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
        about.findViewById(R.id.h).performClick();
        TestSupport.startNext(about, About2Activity.class);
    }

    @Test
    public void debugRowsSetTheChannelAndPostEachCleanNotification() {
        About2Activity debug = Robolectric.buildActivity(About2Activity.class).setup().get();
        ListView rows = debug.getListView();
        assertEquals(12, rows.getAdapter().getCount());
        // Row 0 copies the input field's text into AppConfig's channel.
        About2Activity.getInputField(debug).setText("custom");
        rows.performItemClick(null, 0, 0);
        assertEquals("custom", AppConfig.getInstance().getChannel());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> titles = new HashSet<>();
        // Rows 5 to 11 each post a notification under id 89, replacing the previous one, so the
        // count stays at 1. The seven titles read must all differ.
        for (int row = 5; row < 12; row++) {
            rows.performItemClick(null, row, row);
            TestSupport.idle(100);
            assertEquals(1, shadowOf(manager).size());
            titles.add(shadowOf(manager).getNotification(89).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        }
        assertEquals(7, titles.size());
    }

    @Test
    public void giftScreenShowsTheReadyAdOrFallsBack() {
        // Closed while its icon shakes, before the ad is ready, the screen stops the shake. Frames
        // run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        ActivityController<GiftSurpriseActivity> closed = Robolectric.buildActivity(GiftSurpriseActivity.class).setup();
        View icon = closed.get().findViewById(R.id.f1);
        icon.performClick();
        closed.pause().stop().destroy();
        TestSupport.idle(300);
        // If the shake still ran after destroy, these two rotation readings taken 300 ms apart
        // would differ.
        float rotation = icon.getRotation();
        TestSupport.idle(300);
        assertEquals(rotation, icon.getRotation(), 0f);
        ShadowChoreographer.setPaused(false);

        // With default settings, the screen starts NativeAct with entranceType trigger within a
        // second and then finishes itself.
        GiftSurpriseActivity gift = Robolectric.buildActivity(GiftSurpriseActivity.class).setup().get();
        TestSupport.idle(1000);
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NativeAct.class.getName(), shown.getComponent().getClassName());
        assertEquals("trigger", shown.getStringExtra("entranceType"));
        assertTrue(gift.isFinishing());

        // With the trigger function disabled, the screen stays open showing R.id.ey and closes
        // only when R.id.f1 is clicked.
        FunctionType.TRIGGER.getFunction().setEnabled(false);
        gift = Robolectric.buildActivity(GiftSurpriseActivity.class).setup().get();
        assertTrue(gift.findViewById(R.id.ey).isShown());
        assertFalse(gift.isFinishing());
        gift.findViewById(R.id.f1).performClick();
        assertTrue(gift.isFinishing());
    }
}
