/*
 * Shows a charging screen whose view and presenter come from the two protected factory methods,
 * which BaseActivity2 calls through createView and createPresenter. configureStatusBar applies the
 * lock-screen window flags, then a translucent status bar, then the system UI visibility. The
 * permission check is turned off for this screen.
 */
package nav.boost;

import android.os.Build;
import android.view.View;

import ramb.StatusBarUtils;
import ramb.WindowFlagUtils;
import ramb.BaseActivity2;
import ramb.BasePresenter;
import ramb.BaseView;
import ramb.ChargingScreenPresenter;
import ramb.ChargingScreenView;

public class ChargeDisplayActivity extends BaseActivity2 {

    /**
     * API levels 12–18 take the first branch, low profile. API 19 and later use sticky immersive
     * fullscreen with the navigation bar hidden.
     */
    protected void applySystemUiVisibility() {
        // API 11 and lower match neither branch and keep the default system UI visibility.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public boolean isPermissionCheckEnabled() {
        return false;
    }

    @Override
    public void configureStatusBar() {
        applyLockScreenFlags();
        applyTranslucentStatusBar();
        applySystemUiVisibility();
    }

    @Override
    public BaseView createView() {
        return createChargingView();
    }

    @Override
    public BasePresenter createPresenter() {
        return createChargingPresenter();
    }


    private void applyTranslucentStatusBar() {
        StatusBarUtils.setTranslucent(this, 30);
    }

    private void applyLockScreenFlags() {
        // The screen is kept on when the "dsrf" extra is missing or equals 0.
        boolean keepScreenOn = getIntent().getIntExtra("dsrf", 0) == 0;
        WindowFlagUtils.apply(this, keepScreenOn);
    }

    /**
     * Both factories are protected, so a subclass can supply its own presenter or view without
     * changing createView or createPresenter.
     */
    protected ChargingScreenPresenter createChargingPresenter() {
        return new ChargingScreenPresenter(this);
    }

    protected ChargingScreenView createChargingView() {
        return new ChargingScreenView(this);
    }
}
