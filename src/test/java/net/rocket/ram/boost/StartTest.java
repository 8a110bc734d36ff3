/*
 * Runs the launcher flow under Robolectric: RealBoostActivity, once 11 seconds of main-looper time
 * have passed, must have started Main2Activity and be finishing, and a Main2Activity built from
 * that very intent must show string bl in p1 and still be on screen 5 seconds later.
 */
package net.rocket.ram.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import nav.boost.Main2Activity;
import nav.boost.RealBoostActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsSplashThenMainScreen() {
        RealBoostActivity splash = Robolectric.buildActivity(RealBoostActivity.class).setup().get();
        // The main looper is paused, so delayed work the splash posts runs only when its clock is
        // moved on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<Main2Activity> main = Robolectric.buildActivity(Main2Activity.class, next).setup();
        TextView title = main.get().findViewById(R.id.p1);
        assertEquals(main.get().getString(R.string.bl), title.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(main.get().getWindow().getDecorView().isShown());
    }
}
