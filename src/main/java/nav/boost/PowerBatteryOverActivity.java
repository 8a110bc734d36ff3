/*
 * Pairs a BatteryCompletedView with a BatteryCompletedPresenter through the two factory methods
 * that BaseActivity2 calls.
 */
package nav.boost;

import ramb.BaseActivity2;
import ramb.BasePresenter;
import ramb.BaseView;
import ramb.BatteryCompletedPresenter;
import ramb.BatteryCompletedView;

/**
 * Battery saver result: stops the picked apps and shows the result cards.
 */
public class PowerBatteryOverActivity extends BaseActivity2 {

    @Override
    public BaseView createView() {
        return new BatteryCompletedView(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new BatteryCompletedPresenter(this);
    }
}
