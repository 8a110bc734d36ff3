/*
 * Tracks a finger on the chosen touch view in raw screen coordinates and moves this layout through
 * translationX once a rightward drag starts. On release it animates the layout either off past the
 * right edge or back to zero. Touches reach handleTouch through the listener on touchView; when
 * touchView is this layout, onInterceptTouchEvent first takes the gesture from children. Both
 * paths share downX, downY, startTranslation and dragging. The finishing flag blocks all touches
 * from the start of a slide-out until a cancelled slide-out clears it.
 */
package ramb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.RelativeLayout;

/**
 * A layout whose content can be dragged to the right by touches on its touch view. Released past
 * a third of its width it slides out and reports onSlidingFinish; released earlier it springs
 * back.
 */
public class SlidingLayout extends RelativeLayout {
    private static final long SLIDE_DURATION = 300;

    /**
     * Minimum rightward movement, in pixels, before a touch counts as a drag.
     */
    private final int touchSlop;
    private final View.OnTouchListener touchListener = (v, event) -> handleTouch(event);
    private View touchView;
    private OnSlidingFinishListener onSlidingFinishListener;
    private float downX;
    private float downY;
    /**
     * Translation at touch down, so a drag that begins while the layout sits partly moved
     * continues from that position.
     */
    private float startTranslation;
    private boolean dragging;
    /**
     * Set when the slide-out starts and cleared only if that animation is cancelled. After a
     * completed slide-out the layout keeps ignoring touches.
     */
    private boolean finishing;

    public SlidingLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Makes drags on the given view move this layout. It may be this layout itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setTouchView(View view) {
        // Detaching the old listener stops an earlier touch view from still moving the layout.
        if (touchView != null) {
            touchView.setOnTouchListener(null);
        }
        touchView = view;
        if (view != null) {
            view.setOnTouchListener(touchListener);
        }
    }

    public void setOnSlidingFinishListener(OnSlidingFinishListener listener) {
        this.onSlidingFinishListener = listener;
    }

    /**
     * When this layout is its own touch view, a horizontal drag that starts on a clickable child
     * is taken over here, so it slides too.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (finishing) {
            // Children get no touches while the layout slides out.
            return true;
        }
        if (touchView != this) {
            // With a separate touch view, the listener handles everything, and this layout
            // intercepts like a plain RelativeLayout.
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beginTouch(ev);
                // Down is not intercepted, so a clickable child still receives it and can handle a
                // plain tap.
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(ev);
            default:
                // Up and cancel are intercepted only when a drag is already under way.
                return dragging;
        }
    }

    private boolean handleTouch(MotionEvent event) {
        if (finishing) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beginTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDragStart(event)) {
                    // Translation is clamped at 0, so the layout never moves left. With downX 100,
                    // slop 8 and a start of 0, the drag begins at raw x 110 and downX becomes 108.
                    // The layout then sits at 2 px, and at 142 px when the finger reaches 250.
                    setTranslationX(Math.max(0.0F, startTranslation + event.getRawX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A touch that never dragged and left the layout at 0 does nothing. A layout left
                // partly moved still snaps one way or the other.
                if (dragging || getTranslationX() != 0.0F) {
                    // Cancel always springs back. On a 900 px wide layout, releasing at 301 px
                    // slides out, while releasing at 300 px springs back.
                    boolean passed = event.getActionMasked() == MotionEvent.ACTION_UP
                            && getTranslationX() > getWidth() / 3.0F;
                    if (passed) {
                        slideOut();
                    } else {
                        springBack();
                    }
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void beginTouch(MotionEvent event) {
        // Raw coordinates, because the layout itself moves under the finger.
        animate().cancel();
        downX = event.getRawX();
        downY = event.getRawY();
        startTranslation = getTranslationX();
        dragging = false;
    }

    /**
     * Starts dragging once the finger has moved right by more than the touch slop and more
     * sideways than up or down. Returns whether a drag is under way.
     */
    private boolean checkDragStart(MotionEvent event) {
        if (!dragging) {
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            // Only rightward moves count: dx must pass the slop and exceed the vertical movement.
            // For example, dx 20 with dy -25 starts no drag, and leftward moves never do.
            if (dx > touchSlop && dx > Math.abs(dy)) {
                dragging = true;
                // Keep the slide continuous from where the finger is now.
                downX += touchSlop;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops ancestors, such as a scrolling list, from taking the gesture once the
                    // drag has begun.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return dragging;
    }

    private void slideOut() {
        finishing = true;
        float width = getWidth();
        // The duration scales with the distance left, so a layout already half dragged takes 150
        // ms rather than 300.
        animate().translationX(width)
                .setDuration(remainingDuration(width - getTranslationX()))
                .setListener(new AnimatorListenerAdapter() {
                    private boolean cancelled;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // ViewPropertyAnimator keeps its listener for later animations, so it is
                        // cleared before anything else runs.
                        animate().setListener(null);
                        // onAnimationEnd also follows a cancel. In that case the slide did not
                        // complete, so touches are allowed again and no finish is reported.
                        if (cancelled) {
                            finishing = false;
                            return;
                        }
                        if (onSlidingFinishListener != null) {
                            onSlidingFinishListener.onSlidingFinish();
                        }
                    }
                })
                .start();
    }

    private void springBack() {
        // Clearing the listener keeps a slide-out listener from firing when this spring-back ends.
        animate().translationX(0.0F)
                .setDuration(remainingDuration(getTranslationX()))
                .setListener(null)
                .start();
    }

    private long remainingDuration(float distance) {
        int width = getWidth();
        // Before layout the width is 0, so the full duration is used instead of dividing by zero.
        if (width <= 0) {
            return SLIDE_DURATION;
        }
        // The minimum is 80 ms. With width 900, 600 px left gives 200 ms, while 100 px left gives
        // 33, which is raised to 80.
        return Math.max(80L, (long) (SLIDE_DURATION * Math.abs(distance) / width));
    }

    public interface OnSlidingFinishListener {
        void onSlidingFinish();
    }
}
