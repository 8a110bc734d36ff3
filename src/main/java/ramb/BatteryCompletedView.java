/*
 * Plays the battery-saver finished animation, then reveals the result cards. onViewAttached sets
 * up the title bar and starts a Lottie animation from the power_over assets, with this view as its
 * listener. onAnimationEnd hides the animation, brings in the result header, scroll view and
 * cards, shows the completion interstitial and logs the completion. The presenter drives the view
 * through onEvent: event 2 stops the animation on back and event 3 inserts the ad. Clicks handle
 * leaving, rating and turning on smart clean.
 */
package ramb;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import net.rocket.ram.boost.R;

public class BatteryCompletedView extends BaseView<BatteryCompletedPresenter> implements Animator.AnimatorListener, View.OnClickListener {

    private TitleBarView header;
    private LottieAnimationView animation;
    private ViewGroup resultHeader;
    private ViewGroup resultContainer;
    private ViewGroup adContainer;

    public BatteryCompletedView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.a5, this);
    }

    @Override
    public void bindView(View view) {
        // The title bar is built in code and added to the R.id.np container; it is not part of the
        // inflated layout.
        header = new TitleBarView(getActivity());
        ViewGroup container = (ViewGroup) view.findViewById(R.id.np);
        container.addView(header);
        animation = (LottieAnimationView) view.findViewById(R.id.ga);
        resultContainer = (ViewGroup) view.findViewById(R.id.fz);
        resultHeader = (ViewGroup) view.findViewById(R.id.fr);
        adContainer = (ViewGroup) view.findViewById(R.id.b0);
        ((TextView) view.findViewById(R.id.o_)).setText(getString(R.string.cc));
        ((TextView) view.findViewById(R.id.o9)).setText(getString(R.string.cb));
        AdLoader.initCards(this, 4);
        AdLoader.bindCards(this);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        header.setTitleAndIcon(getString(R.string.ca),R.drawable.gf);
        header.setBackImageOnClickListener(this);
        header.hideExtras();
        animation.setAnimation("power_over/data.json");
        animation.setImageAssetsFolder("power_over/images/");
        // Registering this view as listener is what lets onAnimationEnd run the reveal, and the
        // images folder tells Lottie where the animation's image assets are.
        animation.addAnimatorListener(this);
        animation.playAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bg:
                if (animation.isAnimating()) {
                    animation.cancelAnimation();
                }
                getActivity().finish();
                break;
            case R.id.kh:
                presenter.openRatingPage();
                app.trackEvent("fun", "click", "battery_saver_like_us");
                break;
            case R.id.o6:
                // Turns on smart clean through the ad module's switches, hides the card that
                // offered it, and confirms with a toast and a tracking event.
                app.getAdModule().getSwitches().setSmartCleanEnabled(true);
                CleanHelper.hideCard(resultContainer, findViewById(R.id.eu));
                ToastUtils.show(getString(R.string.c8));
                app.trackEvent("fun", "click", "battery_saver_smart_clean_enable");
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(int i, Object target) {
        super.onEvent(i, target);
        switch (i) {
            case 2:
                if (animation.isAnimating()) {
                    animation.cancelAnimation();
                }
                break;
            case 3:
                // Event 3 adds the native ad view to the ad container with an animation.
                ViewAnimHelper.addWithAnimation(adContainer, (View) target);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The animation is hidden in every case, but the reveal below runs only when resultHeader
        // was found.
        animation.setVisibility(INVISIBLE);
        if (resultHeader != null) {
            resultHeader.setVisibility(VISIBLE);
            // Each revealed part gets its own entrance animation: anim s for the header and anim u
            // for the cards.
            resultHeader.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.s));
            findViewById(R.id.scrollView).setVisibility(VISIBLE);
            resultContainer.setVisibility(VISIBLE);
            resultContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.u));
            // The presenter requested this interstitial in onViewReady; it is shown here only
            // after the result has been revealed.
            app.getAdManager().getAd(FunctionType.BATTERY_COMPLETED_INTERSTITIAL).show();
            app.trackEvent("fun", "complete", "battery_saver_completed");
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
