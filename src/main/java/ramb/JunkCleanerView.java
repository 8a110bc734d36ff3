/*
 * Runs the junk-cleaner screen. It inflates its layout into itself, builds an expandable list of
 * junk groups, and updates the scan, result and clean-button panels as the presenter reports
 * progress and sizes. The list adapter exists only after event type 1 arrives, so the methods that
 * reach `junkAdapter` depend on that event having come first. A Lottie animation marks the end of
 * a scan or clean. This view listens to that animation, and its end handler reveals the completion
 * panels and shows an interstitial ad. The end handler may also set the `JUNK_SAVER_INTERVAL`
 * preference, which makes later attaches replay the animation at once.
 */
package ramb;

import android.animation.Animator;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import net.rocket.ram.boost.R;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the clean button and the title bar's back image. It also acts
 * as the animator listener for the completion animation.
 */
public class JunkCleanerView extends BaseView<JunkCleanPresenter> implements
        Animator.AnimatorListener, View.OnClickListener {
    /**
     * Stays null until `onEvent` type 1 arrives, and is replaced on each such event.
     */
    private JunkExpandableAdapter junkAdapter;
    private ExpandableListView junkList;
    private TitleBarView headerView;
    private TextView totalJunkText;
    private TextView cleanButton;
    private TextView overScanText;
    private TextView sizeText;
    private ViewGroup progressLayout;
    /**
     * Package-visible so that `ScanPanelRunnable` can switch these two panels.
     */
    ViewGroup scanLayout;
    ViewGroup resultLayout;
    private ViewGroup totalLayout;
    private TextView statusText;
    private ViewGroup completeLayout;
    private LottieAnimationView animationView;
    private ViewGroup bannerLayout;
    private ViewGroup adLayout;
    private ViewGroup smartCleanLayout;

    public JunkCleanerView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        // Because a non-null root is passed, the layout is attached to this view and this view is
        // returned. That is why `findViewById` on this view works in `bindView`.
        return LayoutInflater.from(context).inflate(R.layout.a_, this);
    }

    @Override
    public void bindView(View container) {
        // The title bar is created in code and placed in the header container.
        headerView = new TitleBarView(getActivity());
        ViewGroup header = container.findViewById(R.id.np);
        header.addView(headerView);

        junkList = new JunkExpandableListView(getActivity());
        junkList.setDivider(null);
        // The list uses a 5dp gap instead of a divider line. It has 5dp side margins and a 60dp
        // bottom margin inside its box.
        junkList.setDividerHeight(DimenUtils.dpToPx(getActivity(), 5));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.leftMargin = DimenUtils.dpToPx(getActivity(), 5);
        lp.rightMargin = DimenUtils.dpToPx(getActivity(), 5);
        lp.bottomMargin = DimenUtils.dpToPx(getActivity(), 60);
        ViewGroup junkBox = container.findViewById(R.id.fj);
        junkBox.addView(junkList, lp);

        totalJunkText = (TextView) findViewById(R.id.l7);
        cleanButton = (TextView) findViewById(R.id.os);
        overScanText = (TextView) findViewById(R.id.oy);
        sizeText = (TextView) findViewById(R.id.p0);
        scanLayout = (ViewGroup) findViewById(R.id.g8);
        animationView = (LottieAnimationView) findViewById(R.id.ga);
        progressLayout = (ViewGroup) findViewById(R.id.kv);
        completeLayout = (ViewGroup) findViewById(R.id.g2);
        smartCleanLayout = (ViewGroup) findViewById(R.id.fz);
        statusText = (TextView) findViewById(R.id.od);
        resultLayout = (ViewGroup) findViewById(R.id.g6);
        totalLayout = (ViewGroup) findViewById(R.id.g7);
        adLayout = (ViewGroup) findViewById(R.id.b0);
        bannerLayout = (ViewGroup) findViewById(R.id.b1);
        // These labels are filled from string resources here rather than in the layout.
        cleanButton.setText(getString(R.string.f7));
        sizeText.setText(getString(R.string.en));
        TextView recommendText = (TextView) container.findViewById(R.id.f7);
        recommendText.setText(getString(R.string.ie));
        TextView headText1 = (TextView) container.findViewById(R.id.f5);
        headText1.setText(getString(R.string.g9));
        TextView headText2 = (TextView) container.findViewById(R.id.f6);
        headText2.setText(getString(R.string.gd));
        TextView head2Title = (TextView) container.findViewById(R.id.om);
        head2Title.setText(getString(R.string.ek));
        TextView head2Content = (TextView) container.findViewById(R.id.ol);
        head2Content.setText(getString(R.string.el));

        // Only the clean button is wired here. The back image is wired in `onViewAttached`.
        container.findViewById(R.id.os).setOnClickListener(this);
        AdLoader.initCards(this, 3);
        AdLoader.bindCards(this);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        headerView.setTitleAndIcon(getString(R.string.em), R.drawable.gf);
        headerView.setBackImageOnClickListener(this);
        headerView.hideExtras();
        // Once the flag is set, the screen skips straight to the completion animation on each
        // attach.
        if (Preferences.getInstance().getBoolean("JUNK_SAVER_INTERVAL")) {
            playJunkAnimation();
        }
    }

    @Override
    public void onEvent(int type, Object obj) {
        super.onEvent(type, obj);
        switch (type) {
            // Event 1 carries the scanned groups. Removing the indicators drops the list's default
            // expand arrows.
            case 1:
                ArrayList<JunkGroup> groups = (ArrayList<JunkGroup>) obj;
                junkAdapter = new JunkExpandableAdapter(getActivity(), groups);
                junkList.setGroupIndicator(null);
                junkList.setChildIndicator(null);
                junkList.setAdapter(junkAdapter);
                playListAnimation();
                break;
            case 2:
                // Events 2 and 3 put a prepared view into the banner or ad container with an
                // animation.
                View banner = (View) obj;
                ViewAnimHelper.addWithAnimation(bannerLayout, banner);
                break;
            case 3:
                View ad = (View) obj;
                ViewAnimHelper.addWithAnimation(adLayout, ad);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bg:
                getActivity().finish();
                break;
            case R.id.os:
                // Starts the completion animation and cleans the adapter's current groups, so the
                // adapter must already exist.
                playJunkAnimation();
                presenter.cleanGroups(junkAdapter.getGroups());
                app.trackEvent("fun","click","junk_cleaner_button");
                break;
            case R.id.oa:
                // Opens the cool-down screen and closes this one.
                ActivityNavigator.openCoolDownDefault(activity);
                getActivity().finish();
                break;
            case R.id.o6:
                // Turns smart clean on, then hides its card and confirms with a toast.
                app.getAdModule().getSwitches().setSmartCleanEnabled(true);
                CleanHelper.hideCard(smartCleanLayout, findViewById(R.id.eu));
                ToastUtils.show(getString(R.string.c8));
                app.trackEvent("fun","click","junk_cleaner_smart_clean_enable");
                break;
        }
    }

    private void playListAnimation() {
        LayoutAnimationController layoutController = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.r);
        // The delay is a fraction of each child's animation duration, so each row starts half an
        // animation after the previous one. `scheduleLayoutAnimation` runs it on the next layout
        // pass.
        layoutController.setDelay(0.5f);
        junkList.setLayoutAnimation(layoutController);
        junkList.scheduleLayoutAnimation();
    }

    /**
     * Toggles the group from the state it had when tapped: a collapsed group expands and an
     * expanded one collapses.
     */
    public void toggleGroup(boolean expanded, int groupPosition) {
        if (!expanded) {
            junkList.expandGroup(groupPosition);
        } else {
            junkList.collapseGroup(groupPosition);
        }
    }

    public void showGroupsLoading() {
        junkAdapter.setAllLoading();
    }

    /**
     * Does nothing before `bindView` has set `scanLayout`. Group 0 also brings the scan panel back
     * after 50 ms and may reveal the clean button. Every position is then marked loaded in the
     * adapter.
     */
    public void updateProgress(int groupPosition) {
        if (scanLayout != null) {
            if (groupPosition == 0) {
                ThreadUtils.postDelayed(new ScanPanelRunnable(this), 50L);
                String size = sizeText.getText().toString();
                // The size label decides whether the button appears. For example, "12 MB" shows
                // the button if it is hidden, while an empty label or "0B" leaves it hidden.
                if (!TextUtils.isEmpty(size) && !size.trim().equals("OB")
                        && !size.trim().equals("0B")
                        && cleanButton.getVisibility() == View.GONE) {
                    cleanButton.setVisibility(View.VISIBLE);
                    Animation animShow = AnimationUtils.loadAnimation(getActivity(), R.anim.s);
                    cleanButton.startAnimation(animShow);
                }
            }
            junkAdapter.setGroupLoaded(groupPosition);
        }
    }

    public void setItemTotalJunk(String totalText) {
        totalLayout.setVisibility(View.VISIBLE);
        totalJunkText.setText(totalText);
    }

    /**
     * Swaps the scan panel out for the result panel.
     */
    public void setCurrentOverScanJunk(JunkFile overScan) {
        scanLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        overScanText.setText(overScan.getOverScanText());
    }

    /**
     * Unlike the over-scan case, this leaves the scan panel as it is.
     */
    public void setCurrentSysCacheScanJunk(JunkFile item) {
        resultLayout.setVisibility(View.VISIBLE);
        overScanText.setText(item.getSysCacheText());
    }

    public void setGroupSizeText(int groupPosition, String sizeText) {
        junkAdapter.setGroupSizeText(groupPosition, sizeText);
    }

    /**
     * With nothing found, the screen goes straight to the completion animation and the list is not
     * filled.
     */
    public void showScanResult(JunkScanResult result) {
        if (result.getTotalSize() == 0) {
            playJunkAnimation();
        } else {
            junkAdapter.setData(result);
        }
        app.trackEvent("fun","complete","junk_cleaner_scaned");
    }

    /**
     * Because `size` is a long, the ±1E-6 range test holds only for 0. A zero size hides a visible
     * button. A positive size shows the button only while it is hidden and the scan panel is
     * visible. A negative size changes nothing.
     */
    public void updateTotalSize(String totalSize, long size) {
        sizeText.setText(totalSize);
        if (size < 1E-6 && size > -1E-6) {
            if (cleanButton.getVisibility() == View.VISIBLE) {
                cleanButton.setVisibility(View.GONE);
                Animation animHide = AnimationUtils.loadAnimation(getActivity(), R.anim.t);
                cleanButton.startAnimation(animHide);
            }
        } else {
            if (size > 0 && cleanButton.getVisibility() == View.GONE
                    && scanLayout.getVisibility() == View.VISIBLE) {
                cleanButton.setVisibility(View.VISIBLE);
                Animation animShow = AnimationUtils.loadAnimation(getActivity(), R.anim.s);
                cleanButton.startAnimation(animShow);
            }
        }
    }

    public void onPaused() {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The progress panel gives way to the animation while it plays.
        animationView.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animationView.setVisibility(View.INVISIBLE);
        if (!Preferences.getInstance().getBoolean("JUNK_SAVER_INTERVAL")) {
            // The ternary binds before the concatenation, so a total of 0 shows `ei` alone. Any
            // other total shows `ej` followed by the size label, for example `ej` + "12 MB".
            statusText.setText(junkAdapter.getTotalSize() == 0 ? getString(R.string.ei) : getString(R.string.ej)
                    + sizeText.getText().toString());
        } else {
            // With the flag set, a recommendation block replaces the status line.
            statusText.setVisibility(View.GONE);
            ViewGroup recommendLayout = findViewById(R.id.fv);
            recommendLayout.setVisibility(View.VISIBLE);
        }
        completeLayout.setVisibility(View.VISIBLE);
        Animation animShow = AnimationUtils.loadAnimation(getActivity(), R.anim.s);
        completeLayout.startAnimation(animShow);
        View scrollView = findViewById(R.id.scrollView);
        scrollView.setVisibility(View.VISIBLE);
        smartCleanLayout.setVisibility(View.VISIBLE);
        animShow = AnimationUtils.loadAnimation(getActivity(), R.anim.u);
        smartCleanLayout.startAnimation(animShow);
        // Shows the interstitial that `playJunkAnimation` asked to load.
        app.getAdManager().getAd(FunctionType.JUNK_COMPLETED_INTERSTITIAL).show();
        app.trackEvent("fun","complete","junk_cleaner_completed");
        // Sets the flag that `onViewAttached` and this method read, then schedules a message
        // carrying its key.
        if (junkAdapter != null && JunkSaverUtils.shouldShowSaver(junkAdapter.getGroups())) {
            Preferences.getInstance().putBoolean("JUNK_SAVER_INTERVAL", true);
            scheduleIntervalEnd("JUNK_SAVER_INTERVAL");
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    private void playJunkAnimation() {
        // Both completion ads are requested before the animation starts, so they have its whole
        // length to load.
        app.getAdManager().load(FunctionType.JUNK_COMPLETED_INTERSTITIAL);
        app.getAdManager().load(FunctionType.JUNK_COMPLETED);
        animationView.setAnimation("junk_file_over/data.json");
        animationView.setImageAssetsFolder("junk_file_over/images/");
        animationView.addAnimatorListener(this);
        animationView.playAnimation();
    }

    public JunkExpandableAdapter getJunkAdapter() {
        return junkAdapter;
    }

    /**
     * Posts a message with `what` set to `R.id.ho` and the key as its object through the app's
     * handler. The delay is 1000 × 60 × 5 = 300,000 ms, which is five minutes.
     */
    public void scheduleIntervalEnd(String intervalKey) {
        Message msg = Message.obtain();
        msg.what = R.id.ho;
        msg.obj = intervalKey;
        app.sendMessageDelayed(msg, 1000 * 60 * 5);
    }
}
