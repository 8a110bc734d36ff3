/*
 * The constructor wires both listeners onto one ValueAnimator; start(), cancel() and the getters
 * only forward to it. Listeners are plain fields read at each callback, so they can be set or
 * swapped before or during a run.
 */
package ramb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * A float value animation. Every frame it hands itself to its ValueListener, which reads the
 * current value with getValue(); when it runs to the end (not when cancelled) it tells its
 * MessageHandler through onComplete.
 */
public class ValueEvent {
    private final ValueAnimator animator;
    private ValueListener valueListener;
    private MessageHandler messageHandler;
    /**
     * Set by onAnimationCancel, which Android calls before onAnimationEnd, and reset at every
     * start.
     */
    private boolean cancelled;

    public ValueEvent(float from, float to, long duration) {
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        // Runs on every frame; with no listener set the frame is simply skipped.
        animator.addUpdateListener(animation -> {
            if (valueListener != null) {
                valueListener.onValueUpdate(ValueEvent.this);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Resetting here lets a run started after a cancel report completion again.
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() also ends the animator, but only a finished run counts as complete.
                if (!cancelled && messageHandler != null) {
                    messageHandler.onComplete(new HandlerMessage());
                }
            }
        });
    }

    public void setValueListener(ValueListener listener) {
        this.valueListener = listener;
    }

    public void setMessageHandler(MessageHandler handler) {
        this.messageHandler = handler;
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }

    /**
     * True from start() until the run ends or is cancelled, including any start delay.
     */
    public boolean isRunning() {
        return animator.isStarted();
    }

    /**
     * The current animated value, a Float.
     */
    public Object getValue() {
        // Lies between from and to; the animator's default interpolator eases in and out, so half
        // the duration is not half the value.
        return animator.getAnimatedValue();
    }

    public interface ValueListener {
        void onValueUpdate(ValueEvent event);
    }
}
