/*
 * Trigger screen with a shaking icon: on attach, an endlessly repeating rotation shakes the icon
 * until TriggerPresenter sets a state. State 1 only stops the shake, state 2 also swaps the icon
 * background and reveals the fallback image, and a tap on either image stops the shake and
 * finishes the activity.
 */
package ramb;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import net.rocket.ram.boost.R;

public class TriggerView extends BaseView<TriggerPresenter> implements View.OnClickListener {

    private AnimatorSet animatorSet;

    private ImageView fallbackImage;
    private ImageView iconImage;


    public TriggerView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.aj, this);
    }

    @Override
    public void bindView(View view) {
        fallbackImage = (ImageView) view.findViewById(R.id.ey);
        iconImage = (ImageView) view.findViewById(R.id.f1);
        fallbackImage.setOnClickListener(this);
        iconImage.setOnClickListener(this);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        startShake();
    }

    @Override
    public void onStateChanged(int stateId) {
        super.onStateChanged(stateId);
        switch (stateId) {
            case 1:
                iconImage.clearAnimation();
                // animatorSet is created in startShake() from onViewAttached, so a state change must
                // not arrive before the view is attached.
                animatorSet.cancel();
                break;

            case 2:
                iconImage.clearAnimation();
                animatorSet.cancel();
                // State 2 also sets the icon background to gs and makes the fallback image
                // visible.
                iconImage.setBackgroundResource(R.drawable.gs);
                fallbackImage.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The shake repeats forever, so it is stopped before the screen closes.
        animatorSet.cancel();
        // The isFinishing check avoids calling finish twice, for example after the presenter has
        // already finished the activity on h9.
        if (!getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    private void startShake() {
        iconImage.setVisibility(VISIBLE);
        animatorSet = new AnimatorSet();
        // Keyframes 0, 10, -10, 6, -6, 3, -3, 0 degrees swing ever smaller and settle at rest;
        // over 1200 ms and seven intervals, each swing takes about 171 ms.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(iconImage, "rotation", 0f, 10f, -10f, 6f, -6f, 3f, -3f, 0f)
        );
        List<Animator> animatorList = animatorSet.getChildAnimations();
        // playTogether holds a single ObjectAnimator, so this loop only makes that rotation
        // repeat; the set itself is not given a repeat.
        for (Animator animator : animatorList) {
            if (animator instanceof ValueAnimator) {
                ValueAnimator valueAnimator = (ValueAnimator) animator;
                valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                valueAnimator.setRepeatMode(ValueAnimator.RESTART);
            }
        }
        // setDuration on the set applies 1200 ms to each child, so every restart of the rotation
        // lasts 1200 ms.
        animatorSet.setDuration(1200);
        animatorSet.start();
    }
}
