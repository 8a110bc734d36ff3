/*
 * Walks the app's chain of screens starting at RealBoostActivity. Each screen gets about a second
 * of combined real and looper time, is drawn to a PNG, and is then idled ten more seconds. The
 * next started intent, if any, becomes the next screen, and the loop ends when a screen starts
 * nothing. NATIVE graphics mode is what makes drawing produce real pixels for the saved pictures.
 */
package net.rocket.ram.boost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import nav.boost.RealBoostActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example: does a launcher's part (starts RealBoostActivity, then each screen it
 * starts) and saves a picture of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        new File("target/screens").mkdirs();
        Activity screen = Robolectric.buildActivity(RealBoostActivity.class).setup().get();
        for (int n = 1; screen != null; n++) {
            // Fifty rounds of 20 ms give about one second of both wall-clock and main-looper time.
            for (int i = 0; i < 50; i++) {
                // animations load on their own threads: give them real time
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            // Files are numbered in start order; for example, the first screen is saved as
            // 1-RealBoostActivity.png.
            save(screen, "target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The next activity is built with the very intent that was started, so its extras
            // reach it.
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void save(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at a fixed 480×800 gives every picture the same size, whatever
        // the configured display.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
