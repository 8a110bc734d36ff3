/*
 * Screen that pairs an AutoCleanView with an AutoCleanPresenter through the base class's factory
 * hooks. Intents delivered to an already running instance are passed on to the presenter.
 */
package nav.boost;

import android.content.Intent;

import ramb.BaseActivity2;
import ramb.BasePresenter;
import ramb.BaseView;
import ramb.AutoCleanPresenter;
import ramb.AutoCleanView;

public class AutoOptActivity extends BaseActivity2 {

    @Override
    public BaseView createView() {
        return newView();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    protected AutoCleanPresenter newPresenter() {
        return new AutoCleanPresenter(this);
    }

    protected AutoCleanView newView() {
        return new AutoCleanView(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // After the base class handles the intent, the presenter gets it. The cast holds because
        // newPresenter returns an AutoCleanPresenter.
        super.onNewIntent(intent);
        ((AutoCleanPresenter)this.presenter).forwardIntent(intent);
    }

    @Override
    public boolean isPermissionCheckEnabled() {
        return false;
    }

}
