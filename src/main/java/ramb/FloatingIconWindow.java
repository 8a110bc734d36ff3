/*
 * Shows an animated icon in an overlay window at the bottom-right of the screen and takes it down
 * when the animation ends. show gets the WindowManager, inflates the layout, adds it and starts
 * the animation, whose RemoveOnAnimationEndListener calls hide. hide removes the view only while
 * both the window manager and the content view are set, then clears the content view and swallows
 * any removal error, so repeated calls do nothing.
 */
package ramb;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import net.rocket.ram.boost.R;

public class FloatingIconWindow {
    protected Context context;
    protected WindowManager windowManager;
    private View contentView;
    private int iconWidth;
    private int iconHeight;

    public FloatingIconWindow(Context context) {
        this.context = context;
        // If dpToPx gives 144 px for 48 dp, the width is 288 px; the height is 2.5 times the pixel
        // value of 53 dp, cut to an int.
        this.iconWidth = DimenUtils.dpToPx(context, 48.0f) * 2;
        this.iconHeight = (int) (DimenUtils.dpToPx(context, 53.0f) * 2.5f);
    }

    public void show() {
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O on, app overlays must use TYPE_APPLICATION_OVERLAY; older versions get
        // the older system window type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        params.format = PixelFormat.RGBA_8888;
        params.width = this.iconWidth;
        params.height = this.iconHeight;
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.bw, null);
        ImageView image = (ImageView) contentView.findViewById(R.id.n0);
        // anchored to the bottom-right corner of the screen
        params.x = DimenUtils.getScreenWidth(context) - iconWidth;
        params.y = DimenUtils.getScreenHeight(context) - iconHeight;
        // Not focusable and not touch-modal, so key input stays with the app below and touches
        // outside the window pass through to it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowManager.addView(contentView, params);
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.m);
        animation.setRepeatMode(Animation.RESTART);
        animation.setAnimationListener(new RemoveOnAnimationEndListener(this));
        image.startAnimation(animation);
    }

    public void hide() {
        try {
            if (this.windowManager != null && this.contentView != null) {
                this.windowManager.removeView(this.contentView);
                this.contentView = null;
            }
        } catch (Exception e) {
        }
    }
}
