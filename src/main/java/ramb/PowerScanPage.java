/*
 * Shows a battery scan page: a Lottie animation plays while the presenter scans, then a list of
 * selectable processes and a boost button appear. The animation's start calls
 * getPresenter().startScan(), and the result arrives as onEvent code 6, which stores it in
 * scanResult. When the animation ends, ScanResultRunnable is posted after 200 ms; it either
 * reveals the results or skips straight to PowerBatteryOverActivity. The boost button opens that
 * activity with the adapter's selected keys and finishes this page. Several fields are
 * package-visible so that ScanResultRunnable can reach them.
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

import net.rocket.ram.boost.R;
import nav.boost.PowerBatteryOverActivity;

public class PowerScanPage extends BaseView<BatteryScanPresenter> implements Animator.AnimatorListener, View.OnClickListener {
    private List<ProcessInfo> processInfos;
    private TitleBarView titleBar;
    TextView countText;
    private TextView boostButton;
    LottieAnimationView scanAnimation;
    TextView scanStatusText;
    LinearLayout resultLayout;
    ViewGroup bottomContainer;
    LinearLayout footerLayout;
    private RecyclerView processList;
    private SelectableAppAdapter processAdapter;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Stays null until event 6 arrives; ScanResultRunnable treats null the same as an empty
     * result.
     */
    ScanResult scanResult;

    public PowerScanPage(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.a4, this);
    }

    @Override
    public void bindView(View rootView) {
        // The title bar is created in code and placed inside container R.id.np.
        titleBar = new TitleBarView(getActivity());
        ViewGroup topBar = (ViewGroup) rootView.findViewById(R.id.np);
        topBar.addView(titleBar);
        countText = (TextView) rootView.findViewById(R.id.of);
        processList = (RecyclerView) rootView.findViewById(R.id.gd);
        boostButton = (TextView) rootView.findViewById(R.id.bk);
        scanAnimation = (LottieAnimationView) rootView.findViewById(R.id.ga);
        scanStatusText = (TextView) rootView.findViewById(R.id.bm);
        resultLayout = (LinearLayout) rootView.findViewById(R.id.ft);
        bottomContainer = (ViewGroup) rootView.findViewById(R.id.mj);
        footerLayout = (LinearLayout) rootView.findViewById(R.id.b0);
        ((TextView) rootView.findViewById(R.id.bl)).setText(getString(R.string.ce));
        ((TextView) rootView.findViewById(R.id.bm)).setText(getString(R.string.cf));
        ((TextView) rootView.findViewById(R.id.bk)).setText(getString(R.string.cd));
        ((TextView) rootView.findViewById(R.id.o5)).setText(getString(R.string.ic));
        // Only R.id.bk gets a listener here; the title bar's back listener is set in
        // onViewAttached.
        rootView.findViewById(R.id.bk).setOnClickListener(this);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        titleBar.setTitleAndIcon(getString(R.string.ca), R.drawable.gf);
        titleBar.setBackImageOnClickListener(this);
        titleBar.hideExtras();
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.s);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.t);
        // The animation and its images are loaded from the app assets under power_scan/. The
        // listener is added before playAnimation, so onAnimationStart, which starts the scan, is
        // not missed.
        scanAnimation.setAnimation("power_scan/data.json");
        scanAnimation.setImageAssetsFolder("power_scan/images/");
        scanAnimation.addAnimatorListener(this);
        scanAnimation.playAnimation();
        processList.setLayoutManager(new LinearLayoutManager(getActivity()));
        processList.setNestedScrollingEnabled(false);
        processInfos = new ArrayList<>();
        // The adapter is given this same list object, so setAdapterProcessInfo refills it in
        // place.
        processAdapter = new SelectableAppAdapter(getActivity(), processInfos,
                getString(R.string.c_));
        processList.setAdapter(processAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bg) {
            if (scanAnimation.isAnimating()) {
                scanAnimation.cancelAnimation();
            }
            getActivity().finish();
        } else if (id == R.id.bk) {
            // Clicks are ignored while the button is GONE, for example after setShowButtonView has
            // hidden it.
            if (boostButton.getVisibility() == View.GONE) {
                return;
            }
            openBatteryOver();
            app.trackEvent("fun", "click", "battery_saver_button");
        }
    }

    @Override
    public void onEvent(int type, Object data) {
        super.onEvent(type, data);
        switch (type) {
            case 2:
                // Event 2 stops the scan animation only if it is still running.
                if (scanAnimation.isAnimating()) {
                    scanAnimation.cancelAnimation();
                    break;
                }
                break;
            case 3:
                ViewAnimHelper.addWithAnimation(footerLayout, (View) data);
                break;
            case 5:
                setShowButtonView((ResultCode) data);
                break;
            case 6:
                // The result is only stored here; it is shown later, when ScanResultRunnable runs
                // after the animation ends.
                scanResult = (ScanResult) data;
                app.trackEvent("fun", "complete", "battery_saver_scaned");
                break;
        }
    }

    /**
     * Passes the adapter's selected keys under SELECT_MEMORY_CHOOSE_SET, then finishes this page
     * so that going back does not return to the scan.
     */
    final void openBatteryOver() {
        Intent intent = new Intent(getActivity(), PowerBatteryOverActivity.class);
        intent.putExtra("SELECT_MEMORY_CHOOSE_SET", processAdapter.getSelectedKeys());
        getActivity().startActivityWithTransition(intent);
        getActivity().finish();
    }

    public void setAdapterProcessInfo(List<ProcessInfo> list) {
        // Replaces the contents of the list the adapter holds, then calls toggleSelectAll once the
        // refill is done.
        processInfos.clear();
        processInfos.addAll(list);
        processAdapter.toggleSelectAll();
        playListLayoutAnimation();
        boostButton.setVisibility(View.VISIBLE);
        boostButton.startAnimation(showAnimation);
    }

    private void playListLayoutAnimation() {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.r);
        processList.setLayoutAnimation(controller);
        processList.scheduleLayoutAnimation();
    }

    public void setShowButtonView(ResultCode resultCode) {
        // Visibility changes only on a state flip: a valid code shows a GONE button with the show
        // animation, and an invalid code hides a VISIBLE one. Other combinations leave the button
        // as it is, so the animations are not replayed.
        if (resultCode.isValid() && boostButton.getVisibility() == View.GONE) {
            boostButton.setVisibility(View.VISIBLE);
            boostButton.startAnimation(showAnimation);
        } else if (!resultCode.isValid() && boostButton.getVisibility() == View.VISIBLE) {
            boostButton.setVisibility(View.GONE);
            boostButton.startAnimation(hideAnimation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Waits 200 ms after the scan animation ends before switching to the results view.
        ThreadUtils.postDelayed(new ScanResultRunnable(this), 200L);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The scan starts when the animation starts, so the two run side by side.
        getPresenter().startScan();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
