/*
 * Hosts the install card. BaseActivity2 builds it from an AppInstallCard view and an
 * AppInstallPresenter, and each later launch delivered to onNewIntent passes its intent on to that
 * presenter.
 */
package nav.boost;

import android.content.Intent;

import ramb.AppInstallCard;
import ramb.AppInstallPresenter;
import ramb.BaseActivity2;
import ramb.BasePresenter;
import ramb.BaseView;

/**
 * Card shown after an app is installed: the new app and the install ad.
 */
public class OptInstallerActivity extends BaseActivity2 {

    @Override
    public BaseView createView() {
        return new AppInstallCard(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new AppInstallPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The cast below assumes that presenter still holds the AppInstallPresenter made by
        // createPresenter.
        super.onNewIntent(intent);
        ((AppInstallPresenter) this.presenter).onInstallIntent(intent);
    }

    @Override
    public boolean isPermissionCheckEnabled() {
        return false;
    }
}
