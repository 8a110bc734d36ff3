/*
 * Animation listener that takes the floating icon window down by calling its hide method when the
 * animation ends, and ignores start and repeat events.
 */
package ramb;

import android.view.animation.Animation;

class RemoveOnAnimationEndListener implements Animation.AnimationListener {
    final FloatingIconWindow floatingIcon;

    RemoveOnAnimationEndListener(FloatingIconWindow floatingIcon) {
        this.floatingIcon = floatingIcon;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.floatingIcon.hide();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
