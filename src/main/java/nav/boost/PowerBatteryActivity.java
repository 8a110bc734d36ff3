/*
 * Pairs a PowerScanPage view with a BatteryScanPresenter through the two factory methods that
 * BaseActivity2 calls.
 */
package nav.boost;

import ramb.BaseActivity2;
import ramb.BasePresenter;
import ramb.BaseView;
import ramb.BatteryScanPresenter;
import ramb.PowerScanPage;

/**
 * Battery saver: scans the running apps and lets the user pick the ones to stop.
 */
public class PowerBatteryActivity extends BaseActivity2 {

    @Override
    public BaseView createView() {
        return new PowerScanPage(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new BatteryScanPresenter(this);
    }
}
