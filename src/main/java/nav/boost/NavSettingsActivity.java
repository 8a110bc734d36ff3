/*
 * A settings screen made of a BoostSettingsView and a BoostSettingsPresenter. After the base ad
 * setup, the presenter's onToggleOn runs. When base setup completes, onToggleOff runs. The
 * permission check is turned off, and the status bar is styled only on newer API levels.
 */
package nav.boost;

import android.os.Build;

import ramb.StatusBarUtils;
import ramb.BaseActivity2;
import ramb.BasePresenter;
import ramb.BaseView;
import ramb.BoostSettingsPresenter;
import ramb.BoostSettingsView;

public class NavSettingsActivity extends BaseActivity2 {
    @Override
    public BaseView createView() {
        return createSettingsView();
    }

    @Override
    public BasePresenter createPresenter() {
        return createSettingsPresenter();
    }

    protected BoostSettingsPresenter createSettingsPresenter() {
        return new BoostSettingsPresenter(this);
    }

    protected BoostSettingsView createSettingsView() {
        return new BoostSettingsView(this);
    }

    @Override
    public void initAds() {
        super.initAds();
        ((BoostSettingsPresenter) presenter).onToggleOn();
    }

    @Override
    public void onInitComplete() {
        super.onInitComplete();
        ((BoostSettingsPresenter) presenter).onToggleOff();
    }

    @Override
    public boolean isPermissionCheckEnabled() {
        return false;
    }

    @Override
    public void configureStatusBar() {
        // SDK_INT greater than KITKAT means API 20 and later. API 19 and earlier keep the default
        // status bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setStatusBarStyle(this);
        }
    }


}
