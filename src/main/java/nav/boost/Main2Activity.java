/*
 * The main screen. It registers itself with RateHelper for rating results and sends a logger
 * report when created. Back presses, ad setup and the end of setup are passed to the
 * MainPresenter, which dismisses a dialog or hides loading. Permission handling shows a confirm
 * dialog until access is granted. After that it calls onPermissionsReady, which does nothing here.
 */
package nav.boost;

import android.os.Bundle;

import ramb.RateCallback;
import ramb.RateHelper;
import ramb.PermissionHelper;
import ramb.BaseActivity2;
import ramb.BasePresenter;
import ramb.BaseView;
import ramb.ConfirmDialog;
import ramb.MainPresenter;
import ramb.MainView;

public class Main2Activity extends BaseActivity2 implements RateCallback {

    @Override
    public BaseView createView() {
        return createMainView();
    }

    @Override
    public BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RateHelper.getInstance().register(this);
        // getLogger returns the module that createModules registers as logger_module.
        app.getLogger().report();

    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    protected MainView createMainView() {
        return new MainView(this);
    }

    @Override
    public void onBackPressed() {
        ((MainPresenter) presenter).onBackPressed();
    }


    @Override
    public void onPermissionsReady() {
    }

    @Override
    public boolean isPermissionCheckEnabled() {
        return false;
    }

    @Override
    public void ensurePermissions() {
        if (!PermissionHelper.isAccessGranted(this)) {
            showDialog(new ConfirmDialog());
        } else {
            onPermissionsReady();
        }
    }

    @Override
    public void initAds() {
        super.initAds();
        ((MainPresenter) presenter).dismissDialog();
    }

    @Override
    public void onInitComplete() {
        super.onInitComplete();
        ((MainPresenter) presenter).hideLoading();
    }

    @Override
    public void onRate(int star, String message) {
        app.trackEvent("fun", "rate", "star : " + star + ", message : " + message);
    }

    @Override
    public void onDismiss() {

    }

}
