/*
 * Pairs a RamCleanOverView with a MemoryCompletePresenter through the two factory methods that
 * BaseActivity2 calls.
 */
package nav.boost;

import ramb.BaseActivity2;
import ramb.BasePresenter;
import ramb.BaseView;
import ramb.MemoryCompletePresenter;
import ramb.RamCleanOverView;

/**
 * Memory boost result: stops the picked apps and shows the freed memory.
 */
public class RAMBoostOverActivity extends BaseActivity2 {

    @Override
    public BaseView createView() {
        return new RamCleanOverView(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new MemoryCompletePresenter(this);
    }
}
