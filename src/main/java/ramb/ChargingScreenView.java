/*
 * Builds and updates the charging screen UI for ChargingScreenPresenter. When attached, it wraps
 * inflated content in a SlidingLayout inside frame R.id.l3, adds a gradient hint bar at the bottom
 * and a circular progress ring, and wires up the click targets; finishing a slide closes the
 * activity. The presenter pushes data through onEvent codes 1 to 6: storage and memory
 * percentages, scan progress, a background drawable or tint, and the ad view for frame R.id.a6. A
 * menu popup leads to a confirmation dialog, whose negative button turns charging off in the ad
 * switches and finishes the activity.
 */
package ramb;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import net.rocket.ram.boost.R;

/**
 * Every widget field is assigned in onViewAttached, not bindView, so onEvent and the animation
 * methods rely on that method having run first.
 */
public class ChargingScreenView extends BaseView<ChargingScreenPresenter> implements View.OnClickListener, SlidingLayout.OnSlidingFinishListener {
    private ImageView menuButton;
    private SlidingLayout slidingLayout;

    /**
     * The start, pause and stop animation methods all call into this bar, so they depend on
     * onViewAttached having created it.
     */
    private GradientBarView gradientBar;
    private TextView storageLabel;
    private TextView dateText;
    private TextView memoryLabel;
    private TextView memoryPercentText;
    private TextView storagePercentText;
    private TextView clockText;
    private CircleProgressView progressRing;
    /**
     * Holds the popup most recently built by showPopup, so the exit click can dismiss it before
     * opening the dialog. It stays null until the menu is first opened.
     */
    private PopupWindow menuPopup;


    public ChargingScreenView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        // The layout is inflated with this view as its root and attached to it, so findViewById on
        // this view finds the layout's ids.
        return LayoutInflater.from(context).inflate(R.layout.a6, this);
    }

    @Override
    public void bindView(View rootView) {

    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // The SlidingLayout fills frame R.id.l3 and hosts all the content. It is also set as its
        // own touch view, so a drag anywhere on it counts toward onSlidingFinish.
        slidingLayout = new SlidingLayout(getActivity());
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.l3);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(slidingLayout, layoutParams);
        // The content is inflated without a parent, so the root's XML layout params are dropped;
        // it is then added with explicit MATCH_PARENT params.
        RelativeLayout contentLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.c1, null);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        slidingLayout.addView(contentLayout, contentParams);
        slidingLayout.setTouchView(slidingLayout);
        slidingLayout.setOnSlidingFinishListener(this);
        gradientBar = new GradientBarView(getActivity());
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        barParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The bar sits at the bottom, 30 dp up and 10 dp in from each side. Each margin is
        // converted to pixels for the current screen density.
        barParams.bottomMargin = DimenUtils.dpToPx(getActivity(), 30.0F);
        barParams.leftMargin = DimenUtils.dpToPx(getActivity(), 10.0F);
        barParams.rightMargin = DimenUtils.dpToPx(getActivity(), 10.0F);
        gradientBar.setHintText(getString(R.string.bk));
        contentLayout.addView(gradientBar, barParams);
        LinearLayout outerLayout = (LinearLayout) contentLayout.findViewById(R.id.bj);
        LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(
                DimenUtils.dpToPx(getActivity(), 70.0F), DimenUtils.dpToPx(getActivity(), 70.0F));
        // The ring is 70 × 70 dp, scaled from 0 to 100, and shows 60 until event 3 supplies real
        // progress. Adding it at index 0 places it before the existing children of R.id.bj.
        progressRing = new CircleProgressView(getActivity());
        progressRing.setMax(100);
        progressRing.setProgress(60);
        progressRing.setTextColor(getActivity().getResources().getColor(R.color.g6));
        progressRing.setTextSize(DimenUtils.spToPx(getActivity(), 14.0F));
        progressRing.setFinishedColor(getActivity().getResources().getColor(R.color.b7));
        progressRing.setUnfinishedColor(getActivity().getResources().getColor(R.color.b9));
        progressRing.setRingColor(getActivity().getResources().getColor(R.color.b8));
        progressRing.setRingSize(DimenUtils.dpToPx(getActivity(), 2.0F));
        outerLayout.addView(progressRing, 0, innerParams);
        clockText = (TextView) findViewById(R.id.m2);
        dateText = (TextView) findViewById(R.id.lz);
        memoryPercentText = (TextView) findViewById(R.id.gp);
        storagePercentText = (TextView) findViewById(R.id.mm);
        storageLabel = (TextView) findViewById(R.id.ml);
        storageLabel.setText(getString(R.string.bj));
        memoryLabel = (TextView) findViewById(R.id.go);
        memoryLabel.setText(getString(R.string.bi));
        ((TextView) findViewById(R.id.bn)).setText(getString(R.string.bh));
        menuButton = (ImageView) findViewById(R.id.nv);
        menuButton.setOnClickListener(this);
        outerLayout.setOnClickListener(this);
        findViewById(R.id.gn).setOnClickListener(this);
        findViewById(R.id.mk).setOnClickListener(this);
        memoryLabel.setText(getString(R.string.bi));
        storageLabel.setText(getString(R.string.bj));
        ((TextView) findViewById(R.id.bn)).setText(getString(R.string.bh));

    }

    public void stopAnimation() {
        gradientBar.stopHintAnimation();
    }

    public void pauseAnimation() {
        gradientBar.pauseHintAnimation();
    }

    public void startAnimation() {
        gradientBar.startHintAnimation();
    }

    /**
     * Empties ad frame R.id.a6. The lookup is null-checked, so this does nothing if the frame is
     * not found.
     */
    public void clearFrame() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.a6);
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
    }

    /**
     * Joins two system-formatted pieces: the weekday name first, then a comma, then the
     * abbreviated month and day, both in the app context's locale.
     */
    private String getWeekDayMonth() {
        long now = System.currentTimeMillis();
        String monthDay = DateUtils.formatDateTime(app, now, DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE);
        String weekday = DateUtils.formatDateTime(app, now, DateUtils.FORMAT_SHOW_WEEKDAY);
        return weekday + ", " + monthDay;
    }

    /**
     * Uses a 24-hour clock with two-digit padding, so 9:05 in the evening shows as "21:05".
     * Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
     */
    private String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        int hour24 = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return String.format(Locale.ENGLISH, "%02d:%02d", hour24, minute);
    }

    @Override
    public void onEvent(int type, Object data) {
        super.onEvent(type, data);
        switch (type) {
            case 1:
                RomStats romStats = (RomStats) data;
                storagePercentText.setText(romStats.getUsedPercent() + "%");
                // The label and the percent both turn white once real storage data arrives.
                storageLabel.setTextColor(Color.WHITE);
                storagePercentText.setTextColor(Color.WHITE);
                break;
            case 2:
                RamStats ramStats = (RamStats) data;
                int rawPercent = ramStats.getUsedPercent();
                int boostOffset = 0;
                // While the preference reports being within MEMORY_BOOSTER_INTERVAL, 5 is
                // subtracted from the shown figure; for example, a raw 72 displays as "67%".
                if (Preferences.getInstance().isWithinInterval("MEMORY_BOOSTER_INTERVAL")) {
                    boostOffset = 5;
                }
                this.memoryPercentText.setText((rawPercent - boostOffset) + "%");
                this.memoryPercentText.setTextColor(Color.WHITE);
                memoryLabel.setTextColor(Color.WHITE);
                // The clock and date are refreshed only on memory events, so they change as often
                // as memory reports arrive, which the presenter requests every 10 seconds.
                clockText.setText(getCurrentTime());
                dateText.setText(getWeekDayMonth());
                break;
            case 3:
                ScanProgress progress = (ScanProgress) data;
                progressRing.setProgress(progress.getProgress());
                progressRing.setTextColor(Color.WHITE);
                break;
            case 4:
                BitmapDrawable bitmapDrawable = (BitmapDrawable) data;
                // Cases 4 and 5 style the same frame, R.id.l3, that holds the sliding layout.
                findViewById(R.id.l3).setBackground(bitmapDrawable);
                break;
            case 5:
                int color = (Integer) data;
                findViewById(R.id.l3).setBackgroundColor(color);
                break;
            case 6:
                // Any previous ad in R.id.a6 is removed. The ad view is then detached from its old
                // parent, because a view can have only one parent and addView throws otherwise.
                // Any error is only logged.
                View adView = app.getAdManager().getAd(FunctionType.CHARGING_SCREEN).getAdView();
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.a6);
                try {
                    if (frameLayout.getChildCount() > 0) {
                        frameLayout.removeAllViews();
                    }
                    ViewParent parent = adView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(adView);
                    }
                    frameLayout.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onSlidingFinish() {
        // The isFinishing check avoids calling finish again on an activity that is already
        // closing.
        if (!getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nv) {
            showPopup(menuButton);
        } else if (id == R.id.gq) {
            // The exit item lives inside the popup, so the popup is dismissed before the dialog
            // appears over it.
            if (menuPopup != null) {
                menuPopup.dismiss();
            }
            showExitDialog();
        }
    }

    /**
     * A new PopupWindow is built on every call. With focusable, outside-touchable and a non-null
     * background, a tap outside or the back key dismisses it. It drops 40 dp to the left of and 4
     * dp below the anchor.
     */
    private void showPopup(View anchor) {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.bf, null);
        TextView exitText = (TextView) popView.findViewById(R.id.gq);
        exitText.setText(getString(R.string.bg));
        exitText.setOnClickListener(this);
        menuPopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
        menuPopup.showAsDropDown(anchor, -DimenUtils.dpToPx(app, 40.0F), DimenUtils.dpToPx(app, 4.0F));
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.bf));
        builder.setMessage(getString(R.string.bd));
        // The negative button confirms the exit; the positive one does nothing beyond the dialog's
        // own dismissal.
        builder.setNegativeButton(getString(R.string.be), (dialog, which) -> onExitConfirmed(dialog, which));
        builder.setPositiveButton(getString(R.string.bc), (dialog, which) -> onExitCancelled(dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
        // The button colour is set after show(), because getButton returns the button only once
        // the dialog has been shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.fu));
    }

    private void onExitConfirmed(DialogInterface dialogInterface, int i) {
        // The charging switch is turned off before the activity finishes.
        app.getAdModule().getSwitches().setChargingEnabled(false);
        getActivity().finish();
    }

    private static void onExitCancelled(DialogInterface dialogInterface, int i) {
    }
}
