/*
 * show() builds the panel, a dark padded FrameLayout holding the caller's view centred vertically
 * and a close icon at top right, and adds it to the window manager as an overlay; the close icon's
 * click runs hide(), which removes the window and empties the panel. The panel field is the only
 * record of what is showing: it is set only once addView succeeds and cleared before removal, so
 * isShowing() and the duplicate check in show() follow the real window state. getInstance() keeps
 * one manager per ViewContext instance.
 */
package ramb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.rocket.ram.boost.R;

import nav.boost.BoosterApplication;

/**
 * Shows the SWIPE function's view in a floating overlay panel along the left edge of the screen,
 * over other apps, with a close button. There is one per app, and at most one panel at a time.
 */
public class SwipeWindowManager {
    private static SwipeWindowManager instance;
    private final ViewContext context = ViewContext.getInstance();
    private WindowManager windowManager;
    /**
     * The panel while it is in the window manager, null otherwise.
     */
    private FrameLayout panel;

    private SwipeWindowManager() {
    }

    public static synchronized SwipeWindowManager getInstance() {
        // A new manager is made whenever the application instance has changed, so the manager's
        // context is always the current application.
        if (instance == null || instance.context != ViewContext.getInstance()) {
            instance = new SwipeWindowManager();
        }
        return instance;
    }

    /**
     * Whether the user has the swipe switch on.
     */
    public boolean isEnabled() {
        return BoosterApplication.getInstance().getAdModule().getSwitches().isSwipeEnabled();
    }

    public boolean isShowing() {
        return panel != null;
    }

    /**
     * Shows the view in the panel, sliding it in from the left edge. Does nothing when the view is
     * null, a panel is already showing or the app may not draw over other apps. The view is taken
     * out of any parent it has. Must be called on the main thread.
     */
    public void show(View view) {
        // A second show() while a panel is up is ignored rather than stacking two panels.
        if (view == null || isShowing() || !WindowPermissions.canDrawOverlays(context)) {
            return;
        }
        ViewAnimHelper.detach(view);
        // Four fifths of the screen width, at most 360dp, over the full height.
        int width = Math.min(DimenUtils.getScreenWidth(context) * 4 / 5, DimenUtils.dpToPx(context, 360.0f));
        int padding = DimenUtils.dpToPx(context, 8.0f);

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        root.setPadding(padding, padding, padding, padding);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

        int closeSize = DimenUtils.dpToPx(context, 40.0f);
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setContentDescription(context.getString(R.string.ad_close));
        close.setPadding(padding, padding, padding, padding);
        close.setOnClickListener(v -> hide());
        root.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.TRANSLUCENT;
        // Example: on a 1080 px wide screen where 360dp is 1080 px, the width is min(864, 1080) =
        // 864 px.
        params.width = width;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        // Not focusable and not touch-modal, so keys and touches beside the panel reach the app
        // underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        try {
            // Kept in the field so hide() removes the panel from the same window manager that
            // added it.
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(root, params);
            // Set only after addView returns, so a failed add leaves isShowing() false and a later
            // show() can try again.
            panel = root;
        } catch (Exception e) {
            // e.g. the overlay permission was withdrawn meanwhile
            root.removeAllViews();
            e.printStackTrace();
            return;
        }
        // Starts the panel shifted left by its full width, off screen, then animates it to x = 0
        // over 300 ms.
        root.setTranslationX(-width);
        root.animate().translationX(0f).setDuration(300L).start();
    }

    /**
     * Removes the panel and lets go of the view it showed.
     */
    private void hide() {
        FrameLayout root = panel;
        // Cleared before removal, so a repeated click finds null and returns at once.
        panel = null;
        if (root == null) {
            return;
        }
        try {
            windowManager.removeView(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Emptying the panel frees the caller's view from it, so the same view can be given a new
        // parent later.
        root.removeAllViews();
    }
}
