/*
 * Checks that a power-connected broadcast opens ChargeDisplayActivity when charging is enabled in
 * SettingsState, and that the screen shows memory and storage use derived from stubbed figures. It
 * then checks that turning the feature off through the screen's button, popup and dialog closes
 * the screen and stops later broadcasts from starting it again. The Wallpaper shadow supplies a
 * fixed bitmap, so the blurred background has a known size.
 */
package net.rocket.ram.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import nav.boost.BoosterApplication;
import nav.boost.ChargeDisplayActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import ramb.SettingsState;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChargingScreenTest.Wallpaper.class)
public class ChargingScreenTest {
    /**
     * Robolectric's own wallpaper shadow names an SDK 36 class, so it cannot load on SDK 35.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        @Implementation
        protected Drawable getDrawable() {
            // A new 80x160 bitmap is returned on every call. Its 80-pixel width is what gives the
            // blurred background's width of 10 asserted below.
            return new BitmapDrawable(Bitmap.createBitmap(80, 160, Bitmap.Config.ARGB_8888));
        }
    }

    @Test
    public void powerConnectedShowsTheChargingScreenUntilTurnedOff() {
        Application application = RuntimeEnvironment.getApplication();
        // 4000 MB total with 1000 MB available means 3000 / 4000 = 75% used, the figure the screen
        // must show.
        RecordingActivityManager.setMemory(4000L << 20, 1000L << 20);
        // 100 blocks with 40 available leaves 60 of 100 in use, hence the 60% reading.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 40, 40);
        SettingsState switches = ((BoosterApplication) application).getAdModule().getSwitches();
        // Once this switch is false, the same broadcast starts nothing, as the last assertion
        // shows.
        switches.setChargingEnabled(true);

        application.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        TestSupport.idle(0);
        Intent next = shadowOf(application).getNextStartedActivity();
        assertEquals(ChargeDisplayActivity.class.getName(), next.getComponent().getClassName());
        ChargeDisplayActivity screen = Robolectric.buildActivity(ChargeDisplayActivity.class, next).setup().get();
        // The background is the wallpaper blurred at an eighth of its size.
        assertEquals(10, ((BitmapDrawable) screen.findViewById(R.id.l3).getBackground()).getBitmap().getWidth());
        TestSupport.idle(10_000);
        assertEquals("75%", TestSupport.text(screen, R.id.gp));
        assertEquals("60%", TestSupport.text(screen, R.id.mm));
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.a6)).getChildCount());

        // The sequence runs from this button, to the popup's R.id.gq entry, to the dialog's
        // negative button. That last click is what turns charging off and finishes the screen, per
        // the two assertions after it.
        screen.findViewById(R.id.nv).performClick();
        shadowOf(application).getLatestPopupWindow().getContentView().findViewById(R.id.gq).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle(0);
        assertFalse(switches.isChargingEnabled());
        assertTrue(screen.isFinishing());

        // Clearing the queue makes the null check below concern only the second broadcast, not the
        // activity started by the first.
        shadowOf(application).clearNextStartedActivities();
        application.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        TestSupport.idle(0);
        assertNull(shadowOf(application).getNextStartedActivity());
    }
}
