/*
 * Animator listener that holds the floating Lottie window it was made for and calls its hide when
 * the animation ends; the other three callbacks are left empty.
 */
package ramb;

import android.animation.Animator;

/**
 * Removes the floating Lottie window once its animation ends. Start, cancel and repeat events
 * are ignored.
 */
class LottieAnimatorListener implements Animator.AnimatorListener {
    final FloatingLottieWindow window;

    LottieAnimatorListener(FloatingLottieWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.window.hide();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
