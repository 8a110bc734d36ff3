/*
 * Drives the battery-saver flow end to end. Two fake apps are started through
 * RecordingActivityManager, and PowerBatteryActivity scans and lists them. The test then changes
 * the selection, and the result screen PowerBatteryOverActivity must receive and stop only the app
 * left selected. Selection state lives in the list's view holders, so each click is followed by
 * idling before the next lookup.
 */
package net.rocket.ram.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.Collections;

import nav.boost.PowerBatteryActivity;
import nav.boost.PowerBatteryOverActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shadow sends every killBackgroundProcesses call into RecordingActivityManager.KILLED, which
 * the stop assertion reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingActivityManager.class)
public class BatterySaverTest {
    @Test
    public void scanListsAppsAndSaverStopsTheSelectedOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RecordingActivityManager.runApps("com.example.one", "com.example.two");

        PowerBatteryActivity scan = Robolectric.buildActivity(PowerBatteryActivity.class).setup().get();
        TestSupport.playLottie(scan, R.id.ga);
        // Two packages were started, so this view must read 2.
        assertEquals("2", TestSupport.text(scan, R.id.of));
        RecyclerView list = scan.findViewById(R.id.gd);
        assertTrue(TestSupport.showsText(list, "App 0"));
        assertTrue(TestSupport.showsText(list, "App 1"));

        // Adapter positions 1 and 2 hold the two apps, with position 0 above them. This click
        // unselects position 1, which the final assertions show to be com.example.one.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.idle(100);
        // With one app unselected, select-all selects both again.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fa).performClick();
        TestSupport.idle(100);
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.f4).isSelected());
        assertTrue(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.f4).isSelected());
        // Unselecting position 1 again leaves only com.example.two, so the intent extra and KILLED
        // must each hold just that package.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.idle(100);
        scan.findViewById(R.id.bk).performClick();
        PowerBatteryOverActivity over = TestSupport.startNext(scan, PowerBatteryOverActivity.class);
        assertEquals(Collections.singleton("com.example.two"), over.getIntent().getSerializableExtra("SELECT_MEMORY_CHOOSE_SET"));
        assertEquals(Collections.singletonList("com.example.two"), RecordingActivityManager.KILLED);
        TestSupport.playLottie(over, R.id.ga);
        assertEquals("Battery optimized", TestSupport.text(over, R.id.o_));
        assertTrue(over.findViewById(R.id.o_).isShown());
    }
}
