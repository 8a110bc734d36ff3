/*
 * Runs the memory-boost flow with fake apps. RAMBoostActivity lists them with their combined
 * memory, and the boost button stops them all before RAMBoostOverActivity reports the freed
 * amount. With no other app running, the scan moves on to the result screen without any click.
 */
package net.rocket.ram.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.HashSet;

import nav.boost.RAMBoostActivity;
import nav.boost.RAMBoostOverActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingActivityManager.class)
public class MemoryBoostTest {
    @Test
    public void scanListsRunningAppsAndBoostStopsThem() throws Exception {
        RecordingActivityManager.runApps("com.example.one", "com.example.two");
        RAMBoostActivity scan = Robolectric.buildActivity(RAMBoostActivity.class).setup().get();
        TestSupport.playLottie(scan, R.id.ga);

        RecyclerView list = scan.findViewById(R.id.gd);
        // Two apps give four adapter items, so positions are not one per app.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(TestSupport.showsText(list, "App 0"));
        assertTrue(TestSupport.showsText(list, "App 1"));
        // The shadow reports 10 MB for pid 10 and 20 MB for pid 20, so the two apps sum to 30.0.
        assertEquals("30.0", TestSupport.text(scan, R.id.op));

        scan.findViewById(R.id.br).performClick();
        RAMBoostOverActivity over = TestSupport.startNext(scan, RAMBoostOverActivity.class);
        assertEquals(new HashSet<>(Arrays.asList("com.example.one", "com.example.two")),
                over.getIntent().getSerializableExtra("SELECT_MEMORY_CHOOSE_SET"));
        assertEquals(new HashSet<>(Arrays.asList("com.example.one", "com.example.two")), new HashSet<>(RecordingActivityManager.KILLED));
        TestSupport.playLottie(over, R.id.ga);
        // The result screen shows the same 30 MB that the scan summed.
        assertEquals("30.0MB", TestSupport.text(over, R.id.ox));
        assertTrue(over.findViewById(R.id.ox).isShown());
    }

    @Test
    public void noOtherAppOpensTheResultStraightAway() throws Exception {
        RecordingActivityManager.runApps();
        RAMBoostActivity scan = Robolectric.buildActivity(RAMBoostActivity.class).setup().get();
        TestSupport.playLottie(scan, R.id.ga);
        TestSupport.startNext(scan, RAMBoostOverActivity.class);
    }
}
