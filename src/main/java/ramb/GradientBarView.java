/*
 * Draws the hint text with a shader on its paint and moves that shader with a translation matrix,
 * so each frame only shifts the band and never rebuilds it. The gradient exists only once the view
 * has a width; it is built in onSizeChanged or setHintText and rebuilt when either changes. A
 * ValueEvent moves progress from 0 to 1 through GradientProgressListener, and the handler's
 * MSG_SWEEP message starts the next sweep. Callers pair startHintAnimation with pause or stop, and
 * detaching from the window pauses it.
 */
package ramb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The "slide to unlock" hint bar: one line of centred text with a band of light sweeping across
 * it. Each sweep is a ValueEvent; when one ends, the next starts 1600 ms later while running.
 */
public class GradientBarView extends View {
    static final int MSG_SWEEP = 1;
    private static final long SWEEP_DURATION = 2000;
    /**
     * Semi-transparent white for the unlit text, and opaque white at the centre of the band.
     */
    private static final int BASE_COLOR = 0x99FFFFFF;
    private static final int HIGHLIGHT_COLOR = 0xFFFFFFFF;

    /** The light band on the text paint. Null until the view has a width. */
    LinearGradient gradient;
    /** Main-looper handler; message 1 starts the next sweep. */
    Handler handler;
    /** Whether sweeps should keep repeating. */
    boolean running;

    private final Paint textPaint;
    private final Matrix gradientMatrix = new Matrix();
    /**
     * 8 dp of extra space above and below the text, added in onMeasure.
     */
    private final int verticalPadding;
    private String hintText = "";
    private float textWidth;
    private float textLeft;
    private float bandWidth;
    private ValueEvent sweep;

    public GradientBarView(Context context) {
        super(context);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(BASE_COLOR);
        textPaint.setTextSize(DimenUtils.spToPx(getContext(), 18.0F));
        verticalPadding = DimenUtils.dpToPx(getContext(), 8.0F);
        // Bound to the main looper, so a sweep always starts on the UI thread whichever thread
        // posts the message.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == MSG_SWEEP) {
                startSweep();
                return true;
            }
            return false;
        });
    }

    public void setHintText(String text) {
        hintText = text == null ? "" : text;
        textWidth = textPaint.measureText(hintText);
        // New text changes textLeft and the band width, so the gradient is rebuilt. A new layout
        // is requested because the measured width depends on the text.
        updateGradient();
        requestLayout();
        invalidate();
    }

    /**
     * Starts sweeping now, unless a sweep is already under way, and keeps repeating.
     */
    public void startHintAnimation() {
        running = true;
        // Drops any pending delayed restart, so calling start twice cannot queue two sweeps.
        handler.removeMessages(MSG_SWEEP);
        // A sweep already under way is left to finish rather than restarted from zero.
        if (sweep == null || !sweep.isRunning()) {
            startSweep();
        }
    }

    /**
     * Stops repeating and freezes the light band where it is.
     */
    public void pauseHintAnimation() {
        // running is cleared before cancelling, so startSweep returns at once even if a MSG_SWEEP
        // message still arrives.
        running = false;
        handler.removeMessages(MSG_SWEEP);
        if (sweep != null) {
            sweep.cancel();
        }
    }

    /**
     * Stops repeating and moves the light band back off the text.
     */
    public void stopHintAnimation() {
        pauseHintAnimation();
        // Progress 0 puts the band just left of the text, so the whole text goes back to the base
        // colour.
        setGradientPositionByProgress(0.0F);
        invalidate();
    }

    /**
     * Places the light band for a sweep progress from 0 (just left of the text) to 1 (just past
     * its right end). Does nothing before the gradient exists.
     */
    public void setGradientPositionByProgress(float progress) {
        if (gradient == null) {
            return;
        }
        // Example: text 300 px wide starting at x 90 gives a 100 px band. Progress 0 places the
        // band at -10 to 90, progress 1 at 390 to 490, and halfway it starts at 190.
        float from = textLeft - bandWidth;
        float to = textLeft + textWidth;
        gradientMatrix.setTranslate(from + (to - from) * progress, 0.0F);
        gradient.setLocalMatrix(gradientMatrix);
    }

    private void startSweep() {
        if (!running) {
            return;
        }
        // The ValueEvent and its two listeners are made once and reused for every sweep.
        if (sweep == null) {
            sweep = new ValueEvent(0.0F, 1.0F, SWEEP_DURATION);
            sweep.setValueListener(new GradientProgressListener(this));
            sweep.setMessageHandler(new DelayedHideListener(this));
        }
        sweep.start();
    }

    /**
     * Rebuilds the band for the current width and text. The band is a third of the text width
     * and the clamped edges keep the rest of the text in the base colour.
     */
    private void updateGradient() {
        int width = getWidth();
        // Before layout the width is 0, so no gradient is built and the text draws in the plain
        // base colour until onSizeChanged builds it.
        if (width <= 0) {
            return;
        }
        textLeft = (width - textWidth) / 2.0F;
        // At least 1 px, so the start and end of the gradient never coincide, for example when the
        // text is empty.
        bandWidth = Math.max(textWidth / 3.0F, 1.0F);
        gradient = new LinearGradient(0.0F, 0.0F, bandWidth, 0.0F,
                new int[]{BASE_COLOR, HIGHLIGHT_COLOR, BASE_COLOR},
                new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.CLAMP);
        textPaint.setShader(gradient);
        // A new gradient has an identity matrix, so it is moved back to the start position.
        setGradientPositionByProgress(0.0F);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The font's ascent-to-descent span, rounded up, then 8 dp top and bottom plus padding are
        // added.
        int textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        int width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        int height = textHeight + 2 * verticalPadding + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact parent size replace the wanted size, and an at-most size cap
        // it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateGradient();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the glyph box vertically. For example, height 60 with ascent -20 and descent 6
        // gives a baseline of 30 + 7 = 37.
        float baseline = getHeight() / 2.0F - (metrics.ascent + metrics.descent) / 2.0F;
        // Drawn at textLeft rather than at the padding, so the text is centred across the full
        // width.
        canvas.drawText(hintText, textLeft, baseline, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing may repost once the screen is gone.
        pauseHintAnimation();
        super.onDetachedFromWindow();
    }
}
