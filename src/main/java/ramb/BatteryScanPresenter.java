/*
 * Backs the battery scan page. When the view is ready it preloads the BATTERY_SCANNED ad and
 * reports a notification click from the launching intent. It then passes results to the view as
 * numbered events: a loaded ad becomes event 3, an R.id.hg message becomes event 5 with its
 * payload, a successful memory scan becomes event 6, and a back press becomes event 2.
 */
package ramb;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import net.rocket.ram.boost.R;

public class BatteryScanPresenter extends BasePresenter<PowerScanPage> {

    public BatteryScanPresenter(BaseActivity2 activity) {
        super(activity);
    }

    @Override
    public void onViewReady() {
        app.getAdManager().load(FunctionType.BATTERY_SCANNED);
        NotificationClickTracker.reportClick(app, getActivity().getIntent());
    }

    @Override
    public void onDestroy() {
        app.getAdManager().release(FunctionType.BATTERY_SCANNED);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.h4 && FunctionType.BATTERY_SCANNED.getKey().equals(message.obj)) {
            View ad = app.getAdManager().getAdView(FunctionType.BATTERY_SCANNED);
            if (null != ad) {
                view.onEvent(3, ad);
            }
            message.arg1 = R.id.i2;
        } else if (message.what == R.id.hg) {
            view.onEvent(5, message.obj);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onBackPressed() {
        view.onEvent(2, null);
    }

    @Override
    public void handleEvent(Event e, EventParams p, Object target) {
        if (e instanceof MemoryScanEvent) {
            if (e.getCode() == 0) {
                ScanResult result = app.getDataModule().getStats().getScanResult();
                // A successful scan result goes to the view as event 6. Scans start only through
                // startScan.
                view.onEvent(6, result);
            }
        }
    }

    public void startScan() {
        app.getDataModule().scanRunningApps(getActivity());
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
