/*
 * A screen made of a CoolOverView and a CoolOverPresenter, supplied through protected factories
 * that BaseActivity2 calls through createView and createPresenter.
 */
package nav.boost;

import ramb.BaseActivity2;
import ramb.BasePresenter;
import ramb.BaseView;
import ramb.CoolOverPresenter;
import ramb.CoolOverView;

public class CoolDownOverActivity extends BaseActivity2 {
    @Override
    public BaseView createView() {
        return createCoolDownOverView();
    }

    @Override
    public BasePresenter createPresenter() {
        return createCoolDownOverPresenter();
    }

    protected CoolOverPresenter createCoolDownOverPresenter() {
        return new CoolOverPresenter(this);
    }

    protected CoolOverView createCoolDownOverView() {
        return new CoolOverView(this);
    }
}
