package ramb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;

/**
 * A small indeterminate spinner: a quarter arc turning once a second over a faint circle. It
 * only redraws while it is drawn, so a hidden spinner costs nothing.
 */
public class ScanProgressView extends View {
    private static final long TURN_DURATION = 1000;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final int defaultSize;

    public ScanProgressView(Context context) {
        super(context);
        defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0F,
                getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0x33FB8C00);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFFFB8C00);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec),
                resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(contentWidth, contentHeight);
        if (size <= 0) {
            return;
        }
        float stroke = Math.max(1.0F, size / 8.0F);
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        float radius = (size - stroke) / 2.0F;
        float cx = getPaddingLeft() + contentWidth / 2.0F;
        float cy = getPaddingTop() + contentHeight / 2.0F;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, trackPaint);
        float angle = 360.0F * (SystemClock.uptimeMillis() % TURN_DURATION) / TURN_DURATION;
        canvas.drawArc(bounds, angle - 90.0F, 90.0F, false, arcPaint);
        // Draw the next frame; this stops by itself once the view is hidden or detached.
        postInvalidateOnAnimation();
    }
}
