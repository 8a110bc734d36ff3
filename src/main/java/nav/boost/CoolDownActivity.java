/*
 * A screen whose view and presenter are a CoolScanView and a CoolScanPresenter, both built by
 * protected factories that BaseActivity2 calls through createView and createPresenter.
 */
package nav.boost;

import ramb.BaseActivity2;
import ramb.BasePresenter;
import ramb.BaseView;
import ramb.CoolScanPresenter;
import ramb.CoolScanView;

public class CoolDownActivity extends BaseActivity2 {

    @Override
    public BaseView createView() {
        return createCoolDownView();
    }

    @Override
    public BasePresenter createPresenter() {
        return createCoolDownPresenter();
    }

    protected CoolScanPresenter createCoolDownPresenter() {
        return new CoolScanPresenter(this);
    }

    protected CoolScanView createCoolDownView() {
        return new CoolScanView(this);
    }
}
