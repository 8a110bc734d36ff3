/*
 * Runs the cool-down flow. With a battery temperature broadcast and two fake running apps,
 * CoolDownActivity must show the temperature and list the apps. Pressing its button must pass both
 * packages to CoolDownOverActivity and stop them, since nothing is unselected first.
 */
package net.rocket.ram.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import nav.boost.CoolDownActivity;
import nav.boost.CoolDownOverActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ramb.ThermalZones;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingActivityManager.class)
public class CoolerTest {
    @Test
    public void scanShowsTemperatureAndAppsAndCoolDownStopsThem() throws Exception {
        // ThermalZones is pointed at a path the test never creates, so the temperature shown
        // matches the sticky battery broadcast.
        ThermalZones.use(new File("target/no-thermal-zones"));
        Context context = RuntimeEnvironment.getApplication();
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 415 reads as 41.5.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 415));
        RecordingActivityManager.runApps("com.example.one", "com.example.two");

        CoolDownActivity scan = Robolectric.buildActivity(CoolDownActivity.class).setup().get();
        TestSupport.playLottie(scan, R.id.ga);
        assertEquals("41.5", TestSupport.text(scan, R.id.of));
        RecyclerView list = scan.findViewById(R.id.gd);
        assertTrue(TestSupport.showsText(list, "App 0"));
        assertTrue(TestSupport.showsText(list, "App 1"));

        scan.findViewById(R.id.cf).performClick();
        CoolDownOverActivity over = TestSupport.startNext(scan, CoolDownOverActivity.class);
        HashSet<String> both = new HashSet<>(Arrays.asList("com.example.one", "com.example.two"));
        assertEquals(both, over.getIntent().getSerializableExtra("SELECT_MEMORY_CHOOSE_SET"));
        // KILLED is compared as a set because the order in which the apps are stopped is not
        // asserted.
        assertEquals(both, new HashSet<>(RecordingActivityManager.KILLED));
        TestSupport.playLottie(over, R.id.ga);
        assertEquals("CPU cooled down", TestSupport.text(over, R.id.oi));
        assertTrue(over.findViewById(R.id.oi).isShown());
    }
}
