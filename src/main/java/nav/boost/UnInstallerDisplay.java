/*
 * Hosts the uninstall card. BaseActivity2 builds it from an AppUninstallCard view and an
 * AppUninstallPresenter, and each later launch delivered to onNewIntent passes its intent on to
 * that presenter.
 */
package nav.boost;

import android.content.Intent;

import ramb.AppUninstallCard;
import ramb.AppUninstallPresenter;
import ramb.BaseActivity2;
import ramb.BasePresenter;
import ramb.BaseView;

/**
 * Card shown after an app is removed: a message and the uninstall ad.
 */
public class UnInstallerDisplay extends BaseActivity2 {

    @Override
    public BaseView createView() {
        return new AppUninstallCard(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new AppUninstallPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The cast below assumes that presenter still holds the AppUninstallPresenter made by
        // createPresenter.
        super.onNewIntent(intent);
        ((AppUninstallPresenter) this.presenter).onUninstallIntent(intent);
    }

    @Override
    public boolean isPermissionCheckEnabled() {
        return false;
    }
}
