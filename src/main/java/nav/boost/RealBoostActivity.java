/*
 * Pairs a SplashView with a SplashPresenter through the two factory methods that BaseActivity2
 * calls.
 */
package nav.boost;

import ramb.BaseActivity2;
import ramb.BasePresenter;
import ramb.BaseView;
import ramb.SplashPresenter;
import ramb.SplashView;

/**
 * The launcher: the splash screen, which goes on to the main screen.
 */
public class RealBoostActivity extends BaseActivity2 {

    @Override
    public BaseView createView() {
        return new SplashView(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new SplashPresenter(this);
    }
}
