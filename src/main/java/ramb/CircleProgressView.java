/*
 * Draws a progress ring and disc from values set in code. Every setter stores its value, clamps it
 * where needed and calls invalidate. onDraw works out all geometry from the current size, padding
 * and ring width. max stays at least 1, so the divisions in onDraw never see zero.
 */
package ramb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A round progress indicator: an outer ring, and inside it a disc that fills from the bottom in
 * the finished colour as progress grows, with the percentage written in its centre.
 */
public class CircleProgressView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 70 dp in pixels, the wanted size whenever the parent does not fix one.
     */
    private final int defaultSize;
    private int max = 100;
    private int progress;
    private int finishedColor = 0xFF4CAF50;
    private int unfinishedColor = 0x33FFFFFF;
    private int ringSize;

    public CircleProgressView(Context context) {
        super(context);
        // The ring starts 2 dp wide, converted to pixels.
        ringSize = DimenUtils.dpToPx(getContext(), 2.0F);
        defaultSize = DimenUtils.dpToPx(getContext(), 70.0F);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0x66FFFFFF);
        ringPaint.setStrokeWidth(ringSize);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DimenUtils.spToPx(getContext(), 14.0F));
    }

    /**
     * Ignores values below 1 and clamps the current progress to the new maximum.
     */
    public void setMax(int max) {
        if (max < 1) {
            return;
        }
        this.max = max;
        if (progress > max) {
            progress = max;
        }
        invalidate();
    }

    /**
     * Clamped to 0..max.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * Text size in pixels.
     */
    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setFinishedColor(int color) {
        this.finishedColor = color;
        invalidate();
    }

    public void setUnfinishedColor(int color) {
        this.unfinishedColor = color;
        invalidate();
    }

    public void setRingColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    /**
     * Ring stroke width in pixels. The gap between the ring and the disc is the same width.
     */
    public void setRingSize(int size) {
        this.ringSize = Math.max(0, size);
        ringPaint.setStrokeWidth(this.ringSize);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 70 dp unless the parent gives an exact size or a smaller limit.
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec),
                resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The circle fits the shorter side of the padded area, so a wide view draws a centred
        // circle.
        float outerRadius = Math.min(contentWidth, contentHeight) / 2.0F;
        if (outerRadius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentWidth / 2.0F;
        float cy = getPaddingTop() + contentHeight / 2.0F;

        if (ringSize > 0) {
            // A stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the ring inside the bounds.
            canvas.drawCircle(cx, cy, outerRadius - ringSize / 2.0F, ringPaint);
        }

        // The disc leaves a gap of one ring width inside the ring, e.g. radius 100 and ring 4 give
        // a disc of 92.
        float discRadius = outerRadius - 2 * ringSize;
        if (discRadius > 0) {
            fillPaint.setColor(unfinishedColor);
            canvas.drawCircle(cx, cy, discRadius, fillPaint);
            float fraction = (float) progress / max;
            if (fraction > 0) {
                // The finished part is the disc clipped to its lowest fraction of height.
                float top = cy + discRadius - 2 * discRadius * fraction;
                // save and restore keep the clip from cutting the text drawn after it.
                canvas.save();
                canvas.clipRect(cx - discRadius, top, cx + discRadius, cy + discRadius);
                fillPaint.setColor(finishedColor);
                canvas.drawCircle(cx, cy, discRadius, fillPaint);
                canvas.restore();
            }
        }

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the middle of the text sits on the centre.
        float baseline = cy - (metrics.ascent + metrics.descent) / 2.0F;
        // The long product keeps large values from overflowing, and integer division rounds down,
        // e.g. 30 of max 40 shows 75%.
        canvas.drawText((int) ((long) progress * 100 / max) + "%", cx, baseline, textPaint);
    }
}
