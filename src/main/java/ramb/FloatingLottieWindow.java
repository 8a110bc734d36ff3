/*
 * Shows a Lottie animation loaded from the app's assets in a 96 dp square overlay window near the
 * bottom of the screen. show adds the inflated layout to the window first and only then builds the
 * animation view; if building it throws, the window is removed again and show returns. On success
 * the animation view is put into the layout, set to repeat once and given a LottieAnimatorListener
 * that holds this window. hide removes the view only while both the window manager and the content
 * view are set and swallows removal errors.
 */
package ramb;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

import net.rocket.ram.boost.R;

public class FloatingLottieWindow {
    protected Context context;
    protected WindowManager windowManager;
    private View contentView;
    private int width;
    private int height;

    public FloatingLottieWindow(Context context) {
        this.context = context;
        this.width = DimenUtils.dpToPx(context, 96.0f);
        this.height = DimenUtils.dpToPx(context, 96.0f);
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
        params.width = this.width;
        params.height = this.height;
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.e0, null);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.gb);
        // The x offset is minus half the screen width, so a 1080 px wide screen gives x = -540.
        params.x = -DimenUtils.getScreenWidth(context) / 2;
        // The y offset is the screen height minus the window height, for example 1920 - 288 =
        // 1632.
        params.y = DimenUtils.getScreenHeight(context) - height;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowManager.addView(contentView, params);
        LottieAnimationView animationView = null;
        try {
            animationView = new LottieAnimationView(context);
            animationView.setAnimation("game/data.json");
            animationView.setImageAssetsFolder("game/images/");
            animationView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            // Without the animation the window has nothing to show, so it is taken down again.
            hide();
            return;
        }
        // Reached only once the animation view was built and started; it is sized to the window's
        // own width and height.
        layout.addView(animationView, new LinearLayout.LayoutParams(width, height));
        // A repeat count of 1 plays the animation once more after the first run, two runs in all.
        animationView.setRepeatCount(1);
        animationView.addAnimatorListener(new LottieAnimatorListener(this));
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
