/*
 * Drives the home screen. It inflates the main layout into itself, fills its labels and makes
 * itself the click listener for the home and drawer controls. On attach it builds a two-page pager
 * with an indicator banner and three meters for RAM, ROM and CPU. Stats that arrive through
 * onEvent update those meters, and taps pass through one onClick switch that opens feature
 * screens, loads ads and logs events. On exit, showExitDialog offers the first task whose interval
 * flag in Preferences is still false, and the dialog callback acts on the action that was chosen.
 */
package ramb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.rocket.ram.boost.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The class serves as both listeners: taps on views reach onClick(View), and buttons of the exit
 * dialog reach onClick(DialogInterface, int).
 */
public class MainView extends BaseView<MainPresenter> implements DialogInterface.OnClickListener,View.OnClickListener{
    /**
     * The three meters are created in onViewAttached, so onEvent must not deliver stats before the
     * view is attached.
     */
    private MeterView ramMeter;
    private MeterView romMeter;
    private MeterView cpuMeter;
    /**
     * The drawer and its content panel are looked up in bindView and then opened or closed by
     * onClick, onRateClicked and onFeedbackClicked.
     */
    private DrawerLayout drawer;
    private ViewGroup drawerContent;

    public MainView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        // A non-null root with the two-argument inflate attaches the layout to this view and
        // returns this view itself.
        return LayoutInflater.from(context).inflate(R.layout.aa,this);
    }

    @Override
    public void bindView(View view) {
        ((TextView)view.findViewById(R.id.p1)).setText(getActivity().getString(R.string.bl));
        ((TextView)view.findViewById(R.id.j2)).setText(getActivity().getString(R.string.bl));
        ((TextView)view.findViewById(R.id.oo)).setText(getString(R.string.i0));
        ((TextView)view.findViewById(R.id.gg)).setText(getString(R.string.em));
        ((TextView)view.findViewById(R.id.gf)).setText(getString(R.string.dg));
        ((TextView)view.findViewById(R.id.ge)).setText(getString(R.string.ca));
        ((TextView)view.findViewById(R.id.j_)).setText(getString(R.string.ew));
        ((TextView)view.findViewById(R.id.j4)).setText(getString(R.string.ex));
        ((TextView)view.findViewById(R.id.jb)).setText(getString(R.string.f1));
        ((TextView)view.findViewById(R.id.j8)).setText(getString(R.string.ez));
        ((TextView)view.findViewById(R.id.j6)).setText(getString(R.string.ey));
        ((TextView)view.findViewById(R.id.j1)).setText(getString(R.string.ev));
        // These lookups must run before any click reaches onClick, because the nav, rate, feedback
        // and about cases use drawer and drawerContent.
        drawerContent = view.findViewById(R.id.jc);
        drawer = view.findViewById(R.id.d1);

        // Every id registered here and below needs a matching case in onClick, or the tap does
        // nothing.
        view.findViewById(R.id.bg).setOnClickListener(this);
        view.findViewById(R.id.nu).setOnClickListener(this);
        view.findViewById(R.id.nq).setOnClickListener(this);
        view.findViewById(R.id.oo).setOnClickListener(this);
        view.findViewById(R.id.g1).setOnClickListener(this);
        view.findViewById(R.id.fs).setOnClickListener(this);
        view.findViewById(R.id.fx).setOnClickListener(this);

        // These are the drawer entries; j3 and ja may be hidden later in onViewAttached.
        view.findViewById(R.id.j9).setOnClickListener(this);
        view.findViewById(R.id.j3).setOnClickListener(this);
        view.findViewById(R.id.ja).setOnClickListener(this);
        view.findViewById(R.id.j7).setOnClickListener(this);
        view.findViewById(R.id.j5).setOnClickListener(this);
        view.findViewById(R.id.j0).setOnClickListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewAttached() {
        super.onViewAttached();

        // Inflating with a null root discards the page roots' layout params, so the ViewPager lays
        // the pages out itself.
        View page1View = activity.getLayoutInflater().inflate(R.layout.d1, null);
        View page2View = activity.getLayoutInflater().inflate(R.layout.d2, null);
        List<View> views = new ArrayList<>();
        views.add(page1View);
        views.add(page2View);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pb);
        // Page order matters: index 0 holds the RAM meter, and index 1 holds the ROM and CPU
        // meters.
        viewPager.setAdapter(new ViewPagerAdapter(views));

        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.l2);
        // The banner spans the full width, is pinned to the bottom of the root layout and sits 10
        // dp above its edge.
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParams.bottomMargin = DimenUtils.dpToPx(activity, 10.0F);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        BannerView bannerView = new BannerView(activity);
        bannerView.setGravity(Gravity.CENTER);
        rootLayout.addView(bannerView,bannerParams);

        // The banner is linked only after the adapter is set, so the pager already has its two
        // pages when the banner attaches.
        bannerView.setUpWithViewPager(viewPager);

        ViewGroup meter1Container = (ViewGroup) page1View.findViewById(R.id.dw);
        ramMeter = new MeterView(activity);
        ramMeter.setDesc("RAM");
        ramMeter.setType(1);
        meter1Container.addView(ramMeter);

        ViewGroup meter2View = (ViewGroup) page2View.findViewById(R.id.dx);
        romMeter = new MeterView(activity);
        romMeter.setDesc("ROM");
        romMeter.setType(2);
        meter2View.addView(romMeter);

        ViewGroup meter3View = (ViewGroup) page2View.findViewById(R.id.dv);
        cpuMeter = new MeterView(activity);
        cpuMeter.setDesc("CPU");
        cpuMeter.setType(2);
        meter3View.addView(cpuMeter);


        // The listeners go on the containers rather than the meters, so onClick sees the ids dw,
        // dx and dv and routes them like the buttons oo, g1 and fx.
        meter1Container.setOnClickListener(this);
        meter2View.setOnClickListener(this);
        meter3View.setOnClickListener(this);


        // An entry is hidden only when the function's state exists and is enabled; a null state
        // leaves the entry visible.
        FunctionState chargerState = FunctionType.FUNCTION_CHARGING.getFunction().getState();
        if (chargerState != null && chargerState.isEnabled()) {
            findViewById(R.id.j3).setVisibility(View.GONE);
        }

        FunctionState swipeState = FunctionType.FUNCTION_SWIPE.getFunction().getState();
        if (swipeState != null && swipeState.isEnabled()) {
            findViewById(R.id.ja).setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(int event, Object args) {
        // Event 1 carries RomStats, 2 carries RamStats and 3 carries CpuStats; a mismatched args
        // type throws ClassCastException at the cast.
        super.onEvent(event, args);
        switch (event){
            case 1:
                int romPercent = ((RomStats) args).getUsedPercent();
                // The percentage is scaled to a fraction for the meter; for example, 75 gives
                // progress 0.75 and the title "75%".
                romMeter.setProgress(romPercent / 100f ,false);
                romMeter.setTitle(romPercent + "%");
                break;
            case 2:
                RamStats ramStats = (RamStats) args;
                int ramPercent;
                // after a recent boost the shown usage is lowered
                if(Preferences.getInstance().getBoolean("MEMORY_BOOSTER_INTERVAL")){
                    ramPercent = ramStats.getUsedPercent() - 6;
                }else {
                    ramPercent = ramStats.getUsedPercent();
                }
                // RAM uses setCurrentProgress, unlike the ROM and CPU meters, which call
                // setProgress with false.
                ramMeter.setCurrentProgress(ramPercent / 100f);
                ramMeter.setTitle(ramPercent + "%");
                break;
            case 3:
                CpuStats cpuStats = (CpuStats) args;
                double temperature;
                // after a recent cooling the shown temperature is lowered
                if(Preferences.getInstance().getBoolean("CPU_COOLER_INTERVAL")){
                    temperature = cpuStats.getTemperature() - 3;
                }else {
                    temperature = cpuStats.getTemperature();
                }
                // A temperature of 66 fills the meter; for example, 33.0 gives 0.5. The int cast
                // in the title truncates, so 41.7 is shown as 41℃.
                cpuMeter.setProgress((float) (temperature / 66f) , false);
                cpuMeter.setTitle(((int) temperature )+ "\u2103");
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Meter containers and home buttons for the same feature share a case, so both paths open
        // the same screen and log the same event.
        switch (v.getId()){
            case R.id.bg:
                drawer.openDrawer(drawerContent);
                app.trackEvent("fun", "click", "main_nav");
                break;
            case R.id.dw:
            case R.id.oo:
                // The four feature screens are opened with request code 1000, and each also starts
                // loading the BACK_MAIN ad.
                ActivityNavigator.openRamBoost(activity,1000);
                app.getAdManager().load(FunctionType.BACK_MAIN);
                app.trackEvent("fun", "click", "main_memory_booster");
                break;
            case R.id.dv:
            case R.id.fx:
                ActivityNavigator.openCoolDown(activity,1000);
                app.getAdManager().load(FunctionType.BACK_MAIN);
                app.trackEvent("fun", "click", "main_cpu_cooler");
                break;
            case R.id.dx:
            case R.id.g1:
                ActivityNavigator.openJunkClear(activity,1000);
                app.getAdManager().load(FunctionType.BACK_MAIN);
                app.trackEvent("fun", "click", "main_junk_cleaner");
                break;
            case R.id.fs:
                ActivityNavigator.openPowerBattery(activity,1000);
                app.getAdManager().load(FunctionType.BACK_MAIN);
                app.trackEvent("fun", "click", "main_battery_saver");
                break;
            case R.id.nq:
                ActivityNavigator.openGiftSurprise(activity,1000);
                app.trackEvent("fun", "click", "main_trigger");
                break;
            case R.id.nu:
                // This entry does not navigate; it only loads the LEFT_SWIPE_WEB ad and logs the
                // tap.
                app.getAdManager().load(FunctionType.LEFT_SWIPE_WEB);
                app.trackEvent("fun", "click", "main_weather");
                break;
            case R.id.j9:
                ActivityNavigator.openNavSettings(activity,1);
                break;
            case R.id.j3:
                ActivityNavigator.openNavSettings(activity,2);
                break;
            case R.id.ja:
                ActivityNavigator.openNavSettings(activity,3);
                break;
            case R.id.j7:
                onRateClicked();
                app.trackEvent("fun", "click", "main_nav_rate");
                break;
            case R.id.j5:
                onFeedbackClicked();
                app.trackEvent("fun", "click", "main_nav_feedback");
                break;
            case R.id.j0:
                // The drawer closes without animation before the about screen opens.
                drawer.closeDrawer(drawerContent,false);
                ActivityNavigator.openAboutUs(activity);
                break;

        }
    }

    private void onRateClicked() {
        // The drawer closes without animation so it is gone before the rate dialog appears;
        // feedback, by contrast, closes it with animation.
        drawer.closeDrawer(drawerContent,false);
        showRateDialog();
    }

    private void onFeedbackClicked() {
        drawer.closeDrawer(drawerContent);
        presenter.sendFeedbackEmail();
    }

    public void release() {

    }

    /**
     * This is the public entry point for the private updateTriggerIcon.
     */
    public void refreshTriggerIcon() {
        updateTriggerIcon();
    }

    private void updateTriggerIcon() {
        ImageView img = (ImageView) findViewById(R.id.nq);
        // The icon depends only on the first entry of the trigger state's items. A null state, a
        // null list or an empty list throws inside the try and falls back to drawable gr.
        FunctionState triggerState = FunctionType.TRIGGER.getFunction().getState();
        try {
            if(triggerState.getItems().get(0) instanceof TriggerFunction){
                img.setImageResource(R.drawable.gq);
            }else{
                img.setImageResource(R.drawable.gr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            img.setImageResource(R.drawable.gr);
        }
    }
    private void showRateDialog() {
        RateDialog.Builder builder = new RateDialog.Builder();
        // Each builder call's result is reassigned, so the chain works whether the builder returns
        // itself or a new instance.
        builder = builder.title(getString(R.string.bv)).subtitle(getString(R.string.bm)).description(getString(R.string.bp));
        builder = builder.feedbackOptions(Arrays.asList(
                getString(R.string.bq),
                getString(R.string.br),
                getString(R.string.bs),
                getString(R.string.bt),
                getString(R.string.bu)
        ));
        builder = builder.threshold(3);
        builder = builder.positiveText(getString(R.string.bw));
        builder = builder.negativeText(getString(R.string.bo));
        // The colors and the theme are passed as resource ids, not as resolved color values.
        builder = builder.titleColor(R.color.a_)
                .subtitleColor(R.color.a_)
                .descriptionColor(R.color.ab)
                .positiveColor(R.color.a9)
                .negativeColor(R.color.a7)
                .optionColor(R.color.a8)
                .theme(R.style.i)
                .neutralText(getString(R.string.bn))
                .neutralColor(R.color.a7);

        // The dialog is neither cancelable nor dismissed by an outside touch, so it closes only
        // through its buttons.
        builder = builder.cancelable(false);
        builder.cancelOnTouchOutside(false).with(getActivity()).show();
    }

    /**
     * Offers are checked in order: RAM, junk, CPU, battery. The first task whose interval flag is
     * false is offered, with an action number from 1 to 4 that onClick(DialogInterface, int)
     * dispatches. For example, with the RAM flag true and the junk flag false, the junk prompt is
     * shown, with the ROM used percentage formatted as "82%" into string e5.
     */
    public void showExitDialog() {
        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(getActivity());
            // The options, title and listener are set for every branch; the branches differ only
            // in icon, texts, action and button text.
            builder = builder.options(FunctionType.EXIT_APP.getFunction().getOptions());
            builder =  builder.title(getString(R.string.dt));
            builder = builder.listener(this);
        if(!Preferences.getInstance().getBoolean("MEMORY_BOOSTER_INTERVAL")){
            builder =  builder.icon(R.drawable.g9)
                    .message(getString(R.string.dz,app.getDataModule().getStats().getRamStats().getUsedPercent()+"%"))
                    .description(getString(R.string.dy))
                    .action(1)
                    .buttonText(getString(R.string.dx));
        }else if(!Preferences.getInstance().getBoolean("JUNK_SAVER_INTERVAL")){
            builder =  builder.icon(R.drawable.g_)
                    .message(getString(R.string.e5,app.getDataModule().getStats().getRomStats().getUsedPercent()+"%"))
                    .description(getString(R.string.e4))
                    .action(2)
                    .buttonText(getString(R.string.e3));
        }else if(!Preferences.getInstance().getBoolean("CPU_COOLER_INTERVAL")){
            builder =  builder.icon(R.drawable.g8)
                    .message(getString(R.string.e2))
                    .description(getString(R.string.e1))
                    .action(3)
                    .buttonText(getString(R.string.e0));
        }else if(!Preferences.getInstance().getBoolean("BATTERY_SAVER_INTERVAL")){
            builder =  builder.icon(R.drawable.g7)
                    .message(getString(R.string.dw))
                    .description(getString(R.string.dv))
                    .action(4)
                    .buttonText(getString(R.string.du));
        }else if(app.getAdManager().getExitFunction().isEnabled()){
            // With all four flags set and the exit function enabled, no dialog is shown at all.
            presenter.releaseAndFinish();
            return;
        }else{
            // Action 0 is the fallback when every flag is set but the exit function is disabled.
            builder =  builder.icon(R.drawable.ga)
                    .message(getString(R.string.e8))
                    .description(getString(R.string.e7))
                    .action(0)
                    .buttonText(getString(R.string.e6));
        }
        // The build is reached only by branches that configured the builder; the early-return
        // branch finishes the presenter without a dialog.
        builder.build().show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than the negative one is treated as confirming the action.
        if(which == DialogInterface.BUTTON_NEGATIVE){
            presenter.releaseAndFinish();
        }else{
            // The cast holds for dialogs built in showExitDialog, which registers this object as
            // their listener.
            ConfirmDialog2 confirmDialog = (ConfirmDialog2) dialog;
            // The action is the one that showExitDialog stored. Actions 1 to 4 open a feature
            // screen and leave this screen running; action 0 enables smart clean and then
            // finishes.
            switch (confirmDialog.getParams().action){
                case 0:
                    app.getAdModule().getSwitches().setSmartCleanEnabled(true);
                    presenter.releaseAndFinish();
                    break;
                case 1:
                    ActivityNavigator.openRamBoost(activity,1000);
                    app.getAdManager().load(FunctionType.BACK_MAIN);
                    break;
                case 2:
                    ActivityNavigator.openJunkClear(activity,1000);
                    app.getAdManager().load(FunctionType.BACK_MAIN);
                    break;
                case 3:
                    ActivityNavigator.openCoolDown(activity,1000);
                    app.getAdManager().load(FunctionType.BACK_MAIN);
                    break;
                case 4:
                    ActivityNavigator.openPowerBattery(activity,1000);
                    app.getAdManager().load(FunctionType.BACK_MAIN);
                    break;
            }
        }
    }
}
