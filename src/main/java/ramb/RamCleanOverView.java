/*
 * Completion screen shown after a memory boost: on attach it plays a Lottie animation, and when
 * that ends it reveals the result and button layouts with entry animations, shows the
 * memory-completed interstitial and logs completion. Presenter events fill in the released size
 * (4), stop the animation (2) and insert a view into the close layout (3). Its buttons leave the
 * screen, chain into junk clearing, or enable smart clean and hide the offer card.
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

public class RamCleanOverView extends BaseView<MemoryCompletePresenter> implements Animator.AnimatorListener, View.OnClickListener {

    private TitleBarView mTitleBarView;
    private LottieAnimationView animationView;
    private TextView sizeText;
    private ViewGroup resultLayout, buttonLayout, sizeLayout, closeLayout;

    public RamCleanOverView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.af, this);
    }

    @Override
    public void bindView(View view) {
        mTitleBarView = new TitleBarView(getActivity());
        ViewGroup ll_titlebar = (ViewGroup) view.findViewById(R.id.np);
        ll_titlebar.addView(mTitleBarView);
        animationView = findViewById(R.id.ga);
        sizeText = findViewById(R.id.ox);
        resultLayout = findViewById(R.id.g3);
        buttonLayout = findViewById(R.id.fz);
        sizeLayout = findViewById(R.id.g5);
        closeLayout = findViewById(R.id.b0);
        TextView tv_title = view.findViewById(R.id.ke);
        tv_title.setText(getString(R.string.fp));
        TextView tv_tip = view.findViewById(R.id.kd);
        tv_tip.setText(getString(R.string.fq));

        AdLoader.initCards(this, 2);
        AdLoader.bindCards(this);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        mTitleBarView.setTitleAndIcon(getString(R.string.fo), R.drawable.gf);
        mTitleBarView.setBackImageOnClickListener(this);
        mTitleBarView.hideExtras();

        // Lottie loads the JSON and its image folder from the app assets; the listener is
        // registered before playback so onAnimationStart hides the result and button layouts.
        animationView.setAnimation("ram_clean_over/data.json");
        animationView.setImageAssetsFolder("ram_clean_over/images/");
        animationView.addAnimatorListener(this);
        animationView.playAnimation();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //返回
            case R.id.bg:
                // The animation is stopped before finishing so it does not keep running while the
                // activity closes.
                if(animationView.isAnimating()){
                    animationView.cancelAnimation();
                }
                getActivity().finish();
                break;
            //关闭(完成)
            case R.id.oa:
                // Opens junk clearing without a result request (-49) and then finishes, so backing
                // out of junk clearing does not return here.
                ActivityNavigator.openJunkClearDefault(activity);
                getActivity().finish();
                break;
            //开启
            case R.id.o6:
                // Writes the same switch that BoostSettingsView shows for flag 1, then hides the
                // card with id eu.
                app.getAdModule().getSwitches().setSmartCleanEnabled(true);
                CleanHelper.hideCard(null, findViewById(R.id.eu));
                ToastUtils.show(getString(R.string.c8));
                app.trackEvent("fun","click", "memory_booster_smart_clean_enable");
                break;
        }
    }

    @Override
    public void onEvent(int id, Object param) {
        super.onEvent(id, param);
        switch (id) {
            // Event 4 carries the size as a String, which is shown unchanged.
            case 4:
                setReleaseMemorySize((String) param);
                break;
            case 2:
                if(animationView.isAnimating()){
                    animationView.cancelAnimation();
                }
                break;
            case 3:
                ViewAnimHelper.addWithAnimation(closeLayout, (View) param);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        resultLayout.setVisibility(GONE);
        buttonLayout.setVisibility(GONE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Returns early when bindView has not assigned the layouts yet.
        if(null == resultLayout) {
            return;
        }

        resultLayout.setVisibility(VISIBLE);
        // Both layouts are made visible before their entry animations start, reversing what
        // onAnimationStart hid.
        resultLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.s));

        findViewById(R.id.scrollView).setVisibility(VISIBLE);
        buttonLayout.setVisibility(VISIBLE);
        buttonLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.u));

        // Each end of the animation shows the completion interstitial and logs
        // memory_booster_completed under fun/complete.
        app.getAdManager().getAd(FunctionType.MEMORY_COMPLETED_INTERSTITIAL).show();
        app.trackEvent("fun","complete", "memory_booster_completed");
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    public void setReleaseMemorySize(String size) {
        // Makes the size row visible together with the text it now holds.
        sizeLayout.setVisibility(VISIBLE);
        sizeText.setText(size);
    }
}
