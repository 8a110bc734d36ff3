/*
 * Static helpers for the screen tests: the wait helpers move the paused main looper's clock on or
 * poll it against wall time, and the rest turn a recorded start into a live activity or search a
 * view tree for text. The class keeps no state, so its calls can come in any order.
 */
package net.rocket.ram.boost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Helpers for the screen tests: run the main looper, wait for real threads, and start the screen
 * an activity asked for.
 */
final class TestSupport {
    private TestSupport() {
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds: Lottie and the scanners work on their own
     * threads and post back to it.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 20 second limit is wall time, not looper time: other threads run at real speed, so
        // each round sleeps 10 ms, idles the looper to run what they posted, then checks again. A
        // condition already true returns without idling at all.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits for the animation to load, then runs the looper past its end.
     */
    static void playLottie(Activity activity, int id) throws InterruptedException {
        LottieAnimationView view = activity.findViewById(id);
        waitFor(() -> view.getComposition() != null);
        // The fixed 2000 ms of looper time assumes the animation is no longer than that; a longer
        // one would still be playing when this returns.
        idle(2000);
    }

    /**
     * Starts the activity that the given one started last, as the system would.
     */
    static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A null intent means the activity started nothing and shows as "null" in the message; a
        // mismatch fails before anything is built. getNextStartedActivity also takes the intent
        // off the shadow's list, so a second call sees the next start.
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Whether some shown text view under the root reads exactly this text.
     */
    static boolean showsText(View root, String text) {
        // Depth-first search that stops at the first match; isShown needs this view and all its
        // parents visible, and the text must match in full, so "Boost" does not match "Boost now".
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * not in the activity's views.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
