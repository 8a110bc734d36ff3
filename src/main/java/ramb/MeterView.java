/*
 * Gauge view that draws its two arcs itself and lays out its text as a centred child. setType
 * picks text sizes, stroke width and default diameter; setProgress changes the progress field at
 * once or through a ValueAnimator, and each change invalidates so onDraw paints the arc at the new
 * fraction.
 */
package ramb;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A round gauge: a 270 degree arc open at the bottom whose white part shows the progress (0..1),
 * with the value text (title) in the middle and a label (desc) under it. Type 1 is the large
 * single gauge, type 2 the smaller gauge shown two side by side.
 */
public class MeterView extends FrameLayout {
    /**
     * Angles run clockwise from 3 o'clock, so starting at 135 and sweeping 270 ends at 45, leaving
     * a 90 degree gap centred at the bottom.
     */
    private static final float START_ANGLE = 135.0F;
    private static final float SWEEP_ANGLE = 270.0F;
    /**
     * Time in ms for a full 0 to 1 change; shorter moves take a share of it, e.g. 0.2 to 0.7 takes
     * 500 ms.
     */
    private static final long FULL_ANIMATION_DURATION = 1000;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final TextView titleView;
    private final TextView descView;
    private int type = 1;
    /**
     * Fraction drawn now, kept in 0..1; during an animation it holds the animator's current value,
     * which the next setProgress starts from.
     */
    private float progress;
    private ValueAnimator progressAnimator;

    public MeterView(Context context) {
        super(context);
        // A ViewGroup skips onDraw unless told otherwise.
        setWillNotDraw(false);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFFFFFF);

        LinearLayout textBox = new LinearLayout(context);
        textBox.setOrientation(LinearLayout.VERTICAL);
        textBox.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        descView = new TextView(context);
        descView.setTextColor(0xCCFFFFFF);
        descView.setSingleLine(true);
        textBox.addView(titleView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textBox.addView(descView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // Runs last because it sizes the text views created above.
        applyType();
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 1 for the large gauge; any other value gives the small one.
     */
    public void setType(int type) {
        this.type = type;
        applyType();
        // The default diameter depends on the type, so layout must run again; invalidate redraws
        // with the new stroke width.
        requestLayout();
        invalidate();
    }

    /**
     * Sets the progress (clamped to 0..1), either at once or animated from the value shown now.
     */
    public void setProgress(float progress, boolean animate) {
        float target = Math.max(0.0F, Math.min(progress, 1.0F));
        if (progressAnimator != null) {
            // Cancelling leaves progress at the value reached so far, so the new animation starts
            // from what is on screen and two animators never write the field at once.
            progressAnimator.cancel();
            progressAnimator = null;
        }
        if (!animate || target == this.progress) {
            this.progress = target;
            invalidate();
            return;
        }
        progressAnimator = ValueAnimator.ofFloat(this.progress, target);
        // At least 1 ms, so a tiny move still gets a valid duration.
        progressAnimator.setDuration(Math.max(1L,
                (long) (FULL_ANIMATION_DURATION * Math.abs(target - this.progress))));
        progressAnimator.addUpdateListener(animation -> {
            // Each frame writes the animated value into progress and redraws, so onDraw always
            // paints the latest frame.
            this.progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        progressAnimator.start();
    }

    /**
     * Animates the progress (0..1) from the value shown now.
     */
    public void setCurrentProgress(float progress) {
        setProgress(progress, true);
    }

    private boolean isLarge() {
        return type == 1;
    }

    private void applyType() {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isLarge() ? 44.0F : 28.0F);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isLarge() ? 16.0F : 13.0F);
        float stroke = DimenUtils.dpToPx(getContext(), isLarge() ? 12.0F : 8.0F);
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact size the gauge takes its type's default diameter.
        int size = DimenUtils.dpToPx(getContext(), isLarge() ? 220.0F : 150.0F);
        // Width and height are converted separately and can end up unequal; onDraw copes by using
        // the smaller side.
        super.onMeasure(toExactSpec(widthMeasureSpec, size), toExactSpec(heightMeasureSpec, size));
    }

    /**
     * EXACTLY keeps the parent's size, AT_MOST takes the smaller of the default and the limit,
     * UNSPECIFIED uses the default; e.g. a 440 px default under AT_MOST 300 gives exactly 300.
     */
    private static int toExactSpec(int spec, int size) {
        int mode = MeasureSpec.getMode(spec);
        if (mode == MeasureSpec.EXACTLY) {
            return spec;
        }
        if (mode == MeasureSpec.AT_MOST) {
            size = Math.min(size, MeasureSpec.getSize(spec));
        }
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float stroke = progressPaint.getStrokeWidth();
        // A stroke is centred on its path, so subtracting the full stroke keeps its outer half
        // inside; e.g. a 440 px square with a 24 px stroke gives radius 208, outer edge at 220.
        float radius = (Math.min(contentWidth, contentHeight) - stroke) / 2.0F;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentWidth / 2.0F;
        float cy = getPaddingTop() + contentHeight / 2.0F;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (progress > 0) {
            // The white arc covers the same fraction of the 270 degree sweep, e.g. progress 0.5
            // sweeps 135 degrees from the start.
            canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * progress, false, progressPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (progressAnimator != null) {
            // Jump to the end so the gauge is right if it is attached again.
            progressAnimator.end();
            progressAnimator = null;
        }
        super.onDetachedFromWindow();
    }
}
