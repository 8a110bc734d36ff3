/*
 * Checks Main2Activity's home screen. Its meters read from stubbed memory, storage and temperature
 * figures, its buttons start the expected screens, and back opens an exit dialog whose entries
 * either start the junk cleaner or finish the activity. The helpers find a meter's title by
 * position, name the next started activity's class, and click a view by its exact text.
 */
package net.rocket.ram.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nav.boost.BoosterApplication;
import nav.boost.JunkClearActivity;
import nav.boost.Main2Activity;
import nav.boost.NativeAct;
import nav.boost.RAMBoostActivity;
import nav.boost.RAMBoostOverActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import ramb.Preferences;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void metersShowDeviceFiguresButtonsAndExitDialogOpenFeatures() {
        Context context = RuntimeEnvironment.getApplication();
        // 3000 MB used of 4000 gives the 75% asserted for R.id.dw.
        RecordingActivityManager.setMemory(4000L << 20, 1000L << 20);
        // (1000 − 350) / 1000 gives 65%, so the figure follows the available-block count, not the
        // free one. The same 65% also appears in the exit dialog's message.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 350);
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 372));

        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        TestSupport.idle(5000);
        assertEquals("75%", title(main, R.id.dw));
        assertEquals("65%", title(main, R.id.dx));
        // the CPU reading prefers the host's thermal zones to the battery's 37.2, so expect what the
        // data module read
        double cpu = ((BoosterApplication) main.getApplication()).getDataModule().getStats().getCpuStats().getTemperature();
        // The title shows the temperature truncated to a whole number, followed by the degree
        // Celsius sign.
        assertEquals((int) cpu + "\u2103", title(main, R.id.dv));

        main.findViewById(R.id.nu).performClick();
        TestSupport.idle(1000);
        Intent weather = shadowOf(main).getNextStartedActivity();
        assertEquals(NativeAct.class.getName(), weather.getComponent().getClassName());
        assertEquals("left_swipe_web", weather.getStringExtra("entranceType"));

        main.findViewById(R.id.oo).performClick();
        assertEquals(RAMBoostActivity.class.getName(), started(main));
        // With this preference set, the next click on R.id.dw starts RAMBoostOverActivity, while
        // R.id.oo above started RAMBoostActivity.
        Preferences.getInstance().putBoolean("MEMORY_BOOSTER_INTERVAL", true);
        main.findViewById(R.id.dw).performClick();
        assertEquals(RAMBoostOverActivity.class.getName(), started(main));

        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        View root = exit.getWindow().getDecorView();
        assertTrue(TestSupport.showsText(root, main.getString(R.string.e5, "65%")));
        click(root, main.getString(R.string.e3));
        assertEquals(JunkClearActivity.class.getName(), started(main));

        // A second back press opens a fresh exit dialog, and its exit entry must finish the
        // activity.
        main.onBackPressed();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.exit_dialog_exit));
        assertTrue(main.isFinishing());
    }

    private static String started(Main2Activity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private static String title(Main2Activity main, int container) {
        // Follows a fixed path: child 0 of the container, then that view's child 0, then its child
        // 0. It casts every step to ViewGroup except the last, which is read as a TextView.
        ViewGroup meter = (ViewGroup) ((ViewGroup) main.findViewById(container)).getChildAt(0);
        return ((TextView) ((ViewGroup) meter.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    /**
     * Depth-first search that clicks the first TextView whose text equals the given text exactly.
     * It returns true only when that click's performClick returned true, which ends the search.
     */
    private static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
