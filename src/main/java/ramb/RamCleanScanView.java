/*
 * Memory scan screen: a Lottie scan animation plays while the presenter scans, and the presenter
 * reports through onEvent the scan result (1), whether the clean button should show (2), the
 * selected size (3), a view for the bottom layout (4) and a request to stop the animation (6).
 * When the animation ends, the result view appears 200 ms later and either lists the processes
 * with their total or, with no processes, goes straight to RAMBoostOverActivity. The clean button
 * opens that same screen with the adapter's selected packages and the selected size text, then
 * finishes this one.
 */
package ramb;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import nav.boost.RAMBoostOverActivity;
import net.rocket.ram.boost.R;

public class RamCleanScanView extends BaseView<MemoryScanPresenter> implements Animator.AnimatorListener, View.OnClickListener {

    private TitleBarView mTitleBarView;
    private RecyclerView mRecyclerView;
    private TextView totalSizeText, selectedSizeText, button_clean;
    private Animation anim_appear, anim_disappear;

    private LinearLayout bottom_layout;
    private LottieAnimationView animationView;
    private ProcessListAdapter2 mAdapter;

    private ViewGroup resultLayout, resultScrollView;
    private List<ProcessInfo> mItems;
    /**
     * Set by event 1; if it is still null when showResultView runs, the list is skipped.
     */
    private ScanResult scanResult;

    public RamCleanScanView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.ae, this);
    }

    @Override
    public void bindView(View view) {
        mTitleBarView = new TitleBarView(getActivity());
        ViewGroup ll_titlebar = (ViewGroup) view.findViewById(R.id.np);
        ll_titlebar.addView(mTitleBarView);
        mRecyclerView = findViewById(R.id.gd);
        totalSizeText = findViewById(R.id.op);
        selectedSizeText = findViewById(R.id.oz);
        button_clean = findViewById(R.id.br);
        resultLayout = view.findViewById(R.id.g4);
        resultScrollView = view.findViewById(R.id.scrollView);
        animationView = view.findViewById(R.id.ga);
        bottom_layout = findViewById(R.id.b0);
        TextView tv_title = view.findViewById(R.id.p2);
        tv_title.setText(getString(R.string.ie));

        TextView tv_tip = view.findViewById(R.id.kf);
        tv_tip.setText(getString(R.string.fs));

        TextView bottomText = view.findViewById(R.id.br);
        bottomText.setText(getString(R.string.fn));

        button_clean.setOnClickListener((v) -> onBoostButtonClick(v));
    }

    private void onBoostButtonClick(View v){
        // Goes through the visibility check so a tap while the button is GONE does nothing.
        openResultIfButtonShown();
        app.trackEvent("fun","click", "memory_booster_button");
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        mTitleBarView.setTitleAndIcon(getString(R.string.fo), R.drawable.gf);
        mTitleBarView.setBackImageOnClickListener(this);
        mTitleBarView.hideExtras();
        anim_appear = AnimationUtils.loadAnimation(getActivity(), R.anim.s);
        anim_disappear = AnimationUtils.loadAnimation(getActivity(), R.anim.t);
        animationView.setAnimation("ram_clean_scan/data.json");
        animationView.setImageAssetsFolder("ram_clean_scan/images/");
        animationView.addAnimatorListener(this);
        animationView.playAnimation();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);
        // mItems is the list handed to the adapter, so showScanResult refills it in place rather
        // than replacing it.
        mItems = new ArrayList<>();
        mAdapter = new ProcessListAdapter2(getActivity(), mItems);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //返回
            case R.id.bg:
                // Cancelling the animation calls onAnimationCancel, which cancels the presenter's
                // scan before the activity finishes.
                if(animationView.isAnimating()){
                    animationView.cancelAnimation();
                }
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onEvent(int id, Object param) {
        super.onEvent(id, param);
        switch (id) {
            case 1:
                scanResult = (ScanResult) param;
                app.trackEvent("fun","complete", "memory_booster_scaned");
                break;
            case 2:
                setShowButtonView((ResultCode) param);
                break;
            case 3:
                DoubleHolder holder = (DoubleHolder) param;
                // The value gets an MB suffix, e.g. 123.5 is shown as 123.5MB; this text is also
                // what openResultScreen forwards.
                selectedSizeText.setText(holder.getValue() + "MB");
                break;
            case 4:
                ViewAnimHelper.addWithAnimation(bottom_layout, (View) param);
                break;
            case 6:
                // Stopping the animation also runs onAnimationCancel and so cancels the scan.
                if(animationView.isAnimating()){
                    animationView.cancelAnimation();
                }
                break;
        }
    }

    private void openResultScreen() {
        Intent intent = new Intent(getActivity(), RAMBoostOverActivity.class);
        // The size goes as the displayed text, MB suffix included, not as a number.
        intent.putExtra("SELECT_MEMORY_CHOOSE_SET", mAdapter.getSelectedPackages());
        intent.putExtra("SELECT_MEMORY_SIZE", selectedSizeText.getText().toString());
        getActivity().startActivityWithTransition(intent);
        // Finishing after the start means backing out of the result screen skips this scan screen.
        getActivity().finish();
    }

    private void openResultIfButtonShown() {
        if (button_clean.getVisibility() == GONE) {
            return;
        }
        openResultScreen();
    }

    /**
     * totalSize is written with String.valueOf, so 512 appears as 512.0 with no suffix.
     */
    public void showScanResult(List<ProcessInfo> list, double totalSize) {
        mItems.clear();
        mItems.addAll(list);
        // toggleSelectAll runs after the list is refilled so it acts on the new items.
        mAdapter.toggleSelectAll();
        runListAnimation();
        totalSizeText.setText(String.valueOf(totalSize));
        button_clean.setVisibility(View.VISIBLE);
        button_clean.startAnimation(anim_appear);
    }

    private void runListAnimation() {
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.r);
        mRecyclerView.setLayoutAnimation(controller);
        mRecyclerView.scheduleLayoutAnimation();
    }

    public void setShowButtonView(ResultCode code) {
        // anim_appear is loaded in onViewAttached, so events arriving earlier are ignored.
        if (null == anim_appear) {
            return;
        }

        // Acts only on a change: a valid code shows a hidden button with anim_appear, an invalid
        // code hides a visible one after starting anim_disappear, and a repeated code of the same
        // validity does nothing.
        if (code.isValid() && button_clean.getVisibility() == GONE) {
            button_clean.setVisibility(VISIBLE);
            button_clean.startAnimation(anim_appear);
        } else if (!code.isValid() && button_clean.getVisibility() == VISIBLE) {
            button_clean.startAnimation(anim_disappear);
            // Set to GONE right after starting the animation; a GONE button also makes
            // openResultIfButtonShown ignore taps.
            button_clean.setVisibility(GONE);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {

        ThreadUtils.postDelayed(() -> showResultView(), 200);
    }

    private void showResultView(){
        animationView.setVisibility(GONE);
        resultLayout.setVisibility(VISIBLE);
        resultLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.v));

        resultScrollView.setVisibility(VISIBLE);
        // A missing or empty result skips the list and jumps to the completion screen, which also
        // finishes this one.
        if (null == scanResult || (0 == scanResult.getProcesses().size())) {
            openResultScreen();
        } else {
            showScanResult(scanResult.getProcesses(), scanResult.getTotalSize());
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // The user left during the scan, so its results are no longer wanted.
        getPresenter().cancelScan();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
