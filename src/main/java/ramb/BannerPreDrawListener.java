/*
 * One-shot pre-draw hook that plays the R.anim.u animation on the banner's root view.
 */
package ramb;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;

import nav.boost.BannerView2;
import net.rocket.ram.boost.R;

/**
 * Slides the banner screen's content in once, just before it is first drawn.
 */
public class BannerPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final BannerView2 activity;
    private final View root;

    public BannerPreDrawListener(BannerView2 activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first, so later frames do not restart the animation.
        root.getViewTreeObserver().removeOnPreDrawListener(this);
        root.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.u));
        // Returning true lets the current frame be drawn.
        return true;
    }
}
