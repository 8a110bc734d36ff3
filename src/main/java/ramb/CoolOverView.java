/*
 * Completion screen of the CPU cooler. It inflates layout a8 into itself and plays a Lottie
 * animation from the cool_over assets once attached. Only when that animation ends does it reveal
 * the content and completion panels, show the CPU_COMPLETED_INTERSTITIAL ad and record a
 * completion event. The presenter drives it through onEvent: type 2 stops the animation and type 3
 * adds an ad view to the recommendation container. Clicks on the back image and the two action
 * buttons either leave the screen or turn on smart clean.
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

import nav.boost.BoosterApplication;

import net.rocket.ram.boost.R;

public class CoolOverView extends BaseView<CoolOverPresenter>
        implements View.OnClickListener, Animator.AnimatorListener {

    private TitleBarView titleBar;
    private LottieAnimationView animationView;
    private ViewGroup recommendContainer;
    private ViewGroup completeContainer;
    private ViewGroup contentContainer;

    public CoolOverView(Context activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        // With a non-null root, inflate attaches the layout to this view and returns that root, so
        // the result is this view itself.
        return LayoutInflater.from(context).inflate(R.layout.a8, this);
    }

    @Override
    public void bindView(View view) {
        titleBar = new TitleBarView(getActivity());
        ((ViewGroup) view.findViewById(R.id.np)).addView(titleBar);
        animationView = view.findViewById(R.id.ga);
        completeContainer = view.findViewById(R.id.fz);
        contentContainer = view.findViewById(R.id.fy);
        recommendContainer = view.findViewById(R.id.b0);

        ((TextView) view.findViewById(R.id.oi)).setText(getString(R.string.dj));
        ((TextView) view.findViewById(R.id.oh)).setText(getString(R.string.di));

        // The ad cards are initialised before bindCards attaches them to this view.
        AdLoader.initCards(this, 1);

        AdLoader.bindCards(this);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        titleBar.setTitleAndIcon(getString(R.string.dg), R.drawable.gf);
        titleBar.setBackImageOnClickListener(this);
        titleBar.hideExtras();

        animationView.setAnimation("cool_over/data.json");
        // The image folder lets the JSON's image layers be loaded from the same asset tree.
        animationView.setImageAssetsFolder("cool_over/images/");
        // The listener is added before playAnimation so the end callback that reveals the results
        // is not missed.
        animationView.addAnimatorListener(this);
        animationView.playAnimation();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.oa:
                ActivityNavigator.openPowerBatteryDefault(activity);
                getActivity().finish();
                break;
            case R.id.o6:
                // Enables the smart clean switch, then hides the card holding this button,
                // confirms with a toast and logs the click.
                app.getAdModule().getSwitches().setSmartCleanEnabled(true);
                CleanHelper.hideCard(completeContainer, findViewById(R.id.eu));
                ToastUtils.show(getString(R.string.c8));
                app.trackEvent("fun", "click", "cpu_cooler_smart_clean_enable");
                break;
            case R.id.bg:
                if (animationView.isAnimating()) {
                    animationView.cancelAnimation();
                }
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(int type, Object data) {
        super.onEvent(type, data);

        switch (type) {
            case 2:
                if (animationView.isAnimating()) {
                    animationView.cancelAnimation();
                }
                break;
            case 3:
                // data is the ad view sent by CoolOverPresenter.handleMessage; anything that is
                // not a View would fail this cast.
                ViewAnimHelper.addWithAnimation(recommendContainer, (View) data);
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
        // INVISIBLE rather than GONE keeps the animation's space in the layout while the panels
        // fade in.
        animationView.setVisibility(View.INVISIBLE);
        // The reveal, the interstitial and the tracking all run only if the content container was
        // bound.
        if (contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);
            contentContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.s));

            findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
            completeContainer.setVisibility(View.VISIBLE);
            completeContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.u));

            // trigger cpu completed interstitial
            BoosterApplication.getInstance().getAdManager().getAd(FunctionType.CPU_COMPLETED_INTERSTITIAL).show();

            app.trackEvent("fun", "complete", "cpu_cooler_completed");
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
