/*
 * Scan screen of the CPU cooler. Once attached it plays the cool_scan Lottie animation and sets up
 * a one-group process list whose adapter shares the processItems list. While the animation runs,
 * presenter events fill in the temperature, store the scan result and show or hide the action
 * button. When it ends, ScanFinishRunnable swaps the animation for the results and either lists
 * the found processes or goes straight to the cool-down screen. The action button opens
 * CoolDownOverActivity with the selected package names and closes this screen.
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import nav.boost.CoolDownOverActivity;

import net.rocket.ram.boost.R;

public class CoolScanView extends BaseView<CoolScanPresenter>
        implements View.OnClickListener, Animator.AnimatorListener {
    // Main Layout
    private TitleBarView titleBar;
    private TextView temperatureText;
    private RecyclerView processRecycler;
    private TextView actionButton;
    LottieAnimationView scanAnimation;
    TextView statusText;
    LinearLayout resultLayout;
    ViewGroup scanResultContainer;

    // Ad Layout
    LinearLayout footerLayout;

    private ProcessListAdapter processAdapter;
    /**
     * This is the same list object the adapter holds, so setAdapterProcessInfo changes it in place
     * rather than replacing it.
     */
    private List<ProcessInfo> processItems;
    private Animation showAnim;
    private Animation hideAnim;

    /**
     * Set by event 6 and read by ScanFinishRunnable. It stays null if no successful memory scan
     * event arrived before that runnable ran.
     */
    ScanResult scanResult;

    public CoolScanView(Context activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.a7, this);
    }

    @Override
    public void bindView(View view) {
        titleBar = new TitleBarView(getActivity());
        ((ViewGroup) view.findViewById(R.id.np)).addView(titleBar);
        temperatureText = view.findViewById(R.id.of);
        processRecycler = view.findViewById(R.id.gd);
        actionButton = view.findViewById(R.id.cf);
        scanAnimation = view.findViewById(R.id.ga);
        statusText = view.findViewById(R.id.ch);
        resultLayout = view.findViewById(R.id.fw);
        scanResultContainer = view.findViewById(R.id.mj);
        footerLayout = view.findViewById(R.id.b0);

        CpuStats cpuStats = app.getDataModule().getStats().getCpuStats();
        // The tip is read from the stats at bind time, before any temperature event. 40 or more
        // selects dm, so 40.0 gives dm and 39.9 gives dl.
        int tipRes =
                cpuStats.getTemperature() >= 40
                        ? R.string.dm
                        : R.string.dl;
        ((TextView) view.findViewById(R.id.cg)).setText(getString(tipRes));
        ((TextView) view.findViewById(R.id.ch)).setText(getString(R.string.dn));
        ((TextView) view.findViewById(R.id.cf)).setText(getString(R.string.dk));
        ((TextView) view.findViewById(R.id.og)).setText(getString(R.string.id));

        // R.id.cf is the actionButton view, so taps on the button arrive in onClick under that id.
        view.findViewById(R.id.cf).setOnClickListener(this);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        titleBar.setTitleAndIcon(getString(R.string.dg), R.drawable.gf);
        titleBar.setBackImageOnClickListener(this);
        titleBar.hideExtras();

        showAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.s);
        // Both animations are loaded once here and reused every time the action button is shown or
        // hidden.
        hideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.t);

        scanAnimation.setAnimation("cool_scan/data.json");
        scanAnimation.setImageAssetsFolder("cool_scan/images/");
        scanAnimation.addAnimatorListener(this);
        scanAnimation.playAnimation();

        processRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        processRecycler.setNestedScrollingEnabled(false);
        // The list starts empty; rows appear only when setAdapterProcessInfo fills it after the
        // scan animation.
        processItems = new ArrayList<>();
        processAdapter = new ProcessListAdapter(getActivity(), processItems, getString(R.string.dh));
        processRecycler.setAdapter(processAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cf:
                // Taps are ignored while setShowButtonView or the initial layout has the button
                // hidden.
                if (actionButton.getVisibility() == View.GONE) {
                    return;
                }
                openCoolDownOver();
                app.trackEvent("fun", "click", "cpu_cooler_button");
                break;
            case R.id.bg:
                if (scanAnimation.isAnimating()) {
                    scanAnimation.cancelAnimation();
                }
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(int type, Object object) {
        super.onEvent(type, object);

        switch (type) {
            case 2:
                if (scanAnimation.isAnimating()) {
                    scanAnimation.cancelAnimation();
                }
                break;
            case 3:
                ViewAnimHelper.addWithAnimation(footerLayout, (View) object);
                break;
            case 4:
                CpuStats cpuStats = (CpuStats) object;
                // Rounds to one decimal, half-up: 41.25 shows as 41.3 and 40.04 as 40.0.
                temperatureText.setText(String.valueOf(new BigDecimal(cpuStats.getTemperature()).setScale(1,
                        BigDecimal.ROUND_HALF_UP).doubleValue()));
                break;
            case 5:
                setShowButtonView((ResultCode) object);
                break;
            case 6:
                // The result is only stored here; the list is built from it later, when the scan
                // animation ends.
                scanResult = (ScanResult) object;
                app.trackEvent("fun", "complete", "cpu_cooler_scaned");
                break;
            default:
                break;
        }
    }

    final void openCoolDownOver() {
        Intent intent = new Intent(getActivity(), CoolDownOverActivity.class);
        // Passes the adapter's selected package names under the key CoolOverPresenter reads back.
        intent.putExtra("SELECT_MEMORY_CHOOSE_SET", processAdapter.getSelectedKeys());
        intent.putExtra("FROM_PAGE", CoolScanView.class.getName());
        getActivity().startActivityWithTransition(intent);
        // Finishing after the start leaves the scan screen off the back stack.
        getActivity().finish();
    }

    /**
     * Replaces the list contents in place. The single toggleAll call checks every item because
     * the new items are unchecked; a second call would uncheck them all.
     */
    public void setAdapterProcessInfo(List<ProcessInfo> list) {
        processItems.clear();
        processItems.addAll(list);
        processAdapter.toggleAll();
        startListAnimation();
        actionButton.setVisibility(View.VISIBLE);
        actionButton.startAnimation(showAnim);
    }

    private void startListAnimation() {
        // Applies layout animation r to the rows now in the list. scheduleLayoutAnimation runs it
        // on the next layout pass.
        LayoutAnimationController params =
                AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.r);
        processRecycler.setLayoutAnimation(params);
        processRecycler.scheduleLayoutAnimation();
    }

    public void setShowButtonView(ResultCode result) {
        // Only a change of state animates. A valid result shows a hidden button and an invalid one
        // hides a visible button. A result that matches the current state does nothing.
        if (result.isValid() && actionButton.getVisibility() == View.GONE) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.startAnimation(showAnim);
        } else if (!result.isValid() && actionButton.getVisibility() == View.VISIBLE) {
            actionButton.setVisibility(View.GONE);
            actionButton.startAnimation(hideAnim);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        // The runnable keeps a reference to this view and runs 200 ms after the animation
        // finishes.
        ThreadUtils.postDelayed(new ScanFinishRunnable(this), 200L);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // The user left during the scan, so its results are no longer wanted.
        getPresenter().cancelScan();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
