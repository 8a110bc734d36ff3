/*
 * Pairs a RamCleanScanView with a MemoryScanPresenter through the two factory methods that
 * BaseActivity2 calls.
 */
package nav.boost;

import ramb.BaseActivity2;
import ramb.BasePresenter;
import ramb.BaseView;
import ramb.MemoryScanPresenter;
import ramb.RamCleanScanView;

/**
 * Memory boost: scans the running apps and lets the user pick the ones to stop.
 */
public class RAMBoostActivity extends BaseActivity2 {

    @Override
    public BaseView createView() {
        return new RamCleanScanView(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new MemoryScanPresenter(this);
    }
}
