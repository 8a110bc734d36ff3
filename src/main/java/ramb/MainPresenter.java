/*
 * Runs the main screen's lifecycle and messages. `onResume` starts three self-repeating handler
 * messages that report storage, memory and CPU, and `onPause` removes them and releases the view.
 * Data events for memory, temperature and storage are passed to the view as event codes 2, 3 and
 * 1. Back presses open an exit dialog only when the exit ad is loaded, and destruction records the
 * feature switch states.
 */
package ramb;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import net.rocket.ram.boost.R;

public class MainPresenter extends BasePresenter<MainView> {

    public MainPresenter(BaseActivity2 activity) {
        super(activity);
    }

    @Override
    public void onViewReady() {
        // The extra defaults to true, so permissions are requested here only when the intent
        // explicitly passes false.
        if (getActivity().getIntent()!=null
                && !getActivity().getIntent().getBooleanExtra("With_Interstitial", true)) {
            getActivity().ensurePermissions();
        }
        app.getAdManager()
                .load(FunctionType.EXIT_APP);
    }

    @Override
    public void onResume() {
        // Each handler case reposts its own message, so one send here starts a loop that runs
        // until `onPause`.
        getActivity().sendEmptyMessage(R.id.hq);
        getActivity().sendEmptyMessage(R.id.hr);
        getActivity().sendEmptyMessage(R.id.hp);
        view.refreshTriggerIcon();
    }

    @Override
    public void onPause() {
        // Removing the pending messages ends the three loops.
        getActivity().removeMessages(R.id.hr);
        getActivity().removeMessages(R.id.hq);
        getActivity().removeMessages(R.id.hp);
        view.release();
    }

    @Override
    public void onDestroy() {
        app.getAdManager()
                .markShown(FunctionType.EXIT_APP);

        boolean smartClean = app.getAdModule().getSwitches().isSmartCleanEnabled();
        boolean smartCharge = app.getAdModule().getSwitches().isChargingEnabled();
        boolean easySwipe = app.getAdModule().getSwitches().isSwipeEnabled();
        // Each switch is recorded as "open" or "close".
        app.trackEvent("fun",smartClean ? "open" : "close", "main_nav_smart_clean");
        app.trackEvent("fun",smartCharge ? "open" : "close", "main_nav_smart_charge");
        app.trackEvent("fun",easySwipe ? "open" : "close", "main_nav_easy_swipe");
        app.trackEvent("fun",WindowPermissions.canDrawOverlays(app) ? "open" : "close", "main_alert_window");
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.hr:
                // Reposts before reporting. Storage, memory and CPU repeat every 2960, 3860 and
                // 4760 ms.
                getActivity().sendEmptyMessageDelayed(R.id.hr, 2960);
                app.getDataModule().reportStorage(getActivity());
                break;
            case R.id.hq:
                getActivity().sendEmptyMessageDelayed(R.id.hq, 3860);
                app.getDataModule().reportMemory(getActivity());
                break;
            case R.id.hp:
                getActivity().sendEmptyMessageDelayed(R.id.hp, 4760);
                app.getDataModule().reportCpu(getActivity());
                break;

            case R.id.h7:
                // Acts only for the splash key: it requests permissions and sets `arg1` on the
                // message.
                if (FunctionType.SPLASH.getKey().equals(msg.obj)){
                    getActivity().ensurePermissions();
                    msg.arg1 = R.id.i2;
                }
                break;
            case R.id.h4:
                // The weather entry's ad is shown full screen once it is ready.
                if (FunctionType.LEFT_SWIPE_WEB.getKey().equals(msg.obj)) {
                    FunctionType.LEFT_SWIPE_WEB.getAd().show();
                    msg.arg1 = R.id.i2;
                }
                break;
        }
    }

    @Override
    public void handleEvent(Event event, EventParams eventParams, Object host) {
        // Only events with code 0 are forwarded. Temperature events send CPU stats.
        if (event instanceof MemoryData && event.getCode() == 0) {
            RamStats stats = app.getDataModule().getStats().getRamStats();
            view.onEvent(2, stats);
        } else if (event instanceof TemperatureEvent && event.getCode() == 0) {
            CpuStats stats = app.getDataModule().getStats().getCpuStats();
            view.onEvent(3, stats);
        } else if (event instanceof StorageData && event.getCode() == 0) {
            RomStats stats = app.getDataModule().getStats().getRomStats();
            view.onEvent(1, stats);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 shows the ad whatever the result code is.
        if (1000 == requestCode) {
            FunctionType.BACK_MAIN.getAd().show();
        }
    }

    @Override
    public void onBackPressed() {
        if (FunctionType.EXIT_APP.getAd().isLoaded()) {
            view.showExitDialog();
        } else {
            // Without a loaded exit ad, resources are released and the default back handling
            // closes the screen.
            releaseAndFinish();
        }
    }

    public void releaseAndFinish() {
        getActivity().releaseResources();
        getActivity().superOnBackPressed();
    }

    /**
     * Dismissing the dialog and hiding the loading view both schedule the shortcut feature.
     */
    public void dismissDialog() {
        getActivity().scheduleShortcutFeature();
    }

    public void hideLoading() {
        getActivity().scheduleShortcutFeature();
    }

    public void sendFeedbackEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
        String subject = Strings.get(getActivity(), R.string.ey);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // `startActivity` throws when no app handles the mailto intent. The exception is caught
        // and printed, so the screen stays open.
        try {
            getActivity().startActivity(emailIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
