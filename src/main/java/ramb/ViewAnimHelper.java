/*
 * addWithAnimation detaches the child, adds it, makes the container visible and plays R.anim.s on
 * the child.
 */
package ramb;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;

import net.rocket.ram.boost.R;

/**
 * Adds a view (an ad or a card) to a container with a fade-in.
 */
public class ViewAnimHelper {
    public static void addWithAnimation(ViewGroup container, View child) {
        // addView throws IllegalStateException for a child that still has a parent, so this must
        // come first.
        detach(child);
        container.addView(child);
        container.setVisibility(View.VISIBLE);
        child.startAnimation(AnimationUtils.loadAnimation(container.getContext(), R.anim.s));
    }

    /**
     * Takes a shared view (an ad) out of the layout it last sat in, so it can be added again.
     */
    static void detach(View child) {
        ViewParent parent = child.getParent();
        // False for a null parent, so a view never added is left alone.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(child);
        }
    }
}
