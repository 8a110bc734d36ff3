/*
 * Presenter for the CPU cooler scan screen. On view ready it loads the CPU_SCANNED ad, asks the
 * data module to report CPU data and scan running apps, and reports a notification click from the
 * launching intent. Completion events with code 0 become view events: a memory scan result is type
 * 6 and a temperature reading is type 4. R.id.h4 messages with the CPU_SCANNED key deliver the ad
 * view as type 3, R.id.hj messages pass their object as type 5, and back presses become type 2.
 */
package ramb;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import net.rocket.ram.boost.R;

public class CoolScanPresenter extends BasePresenter<CoolScanView> {

    public CoolScanPresenter(BaseActivity2 activity) {
        super(activity);
    }

    @Override
    public void handleEvent(Event event, EventParams params, Object extra) {
        if (event instanceof MemoryScanEvent && event.getCode() == 0) {
            ScanResult scanResult =
                    app.getDataModule().getStats().getScanResult();
            view.onEvent(6, scanResult);
        } else if (event instanceof TemperatureEvent && event.getCode() == 0) {
            CpuStats cpuStats = app.getDataModule().getStats().getCpuStats();
            view.onEvent(4, cpuStats);
        }
    }

    @Override
    public void onViewReady() {
        app.getAdManager().load(FunctionType.CPU_SCANNED);

        app.getDataModule().reportCpu(getActivity());
        app.getDataModule().scanRunningApps(getActivity());

        Intent intent = getActivity().getIntent();
        NotificationClickTracker.reportClick(app, intent);
    }

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void onDestroy() {
        app.getAdManager().release(FunctionType.CPU_SCANNED);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.h4) {
            if (FunctionType.CPU_SCANNED.getKey().equals(message.obj)) {
                View adView = app.getAdManager()
                        .getAdView(FunctionType.CPU_SCANNED);
                if (adView != null) {
                    view.onEvent(3, adView);
                }
                message.arg1 = R.id.i2;
            }
        } else if (message.what == R.id.hj) {
            // R.id.hj is the id ProcessListAdapter posts selection changes under. The view casts
            // this object to ResultCode.
            view.onEvent(5, message.obj);
        }
    }

    @Override
    public void onBackPressed() {
        view.onEvent(2, null);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {}

    public void cancelScan() {
        app.getDataModule().stopScan(getActivity());
    }
}
