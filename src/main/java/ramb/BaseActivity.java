/*
 * Base for full-screen ad screens. registerScreenReceiver installs a screen-off receiver that
 * calls onBackgroundStop. onDestroy unregisters it and reports the close of functionType's
 * function.
 */
package ramb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import nav.boost.BoosterApplication;

/**
 * Base of the screens that show an ad full screen. functionType is the function whose ad is
 * shown; when the screen turns off, onBackgroundStop() runs.
 */
public abstract class BaseActivity extends AppActivity<BoosterApplication> {
    protected FunctionType functionType;
    private BroadcastReceiver screenReceiver;

    public void registerScreenReceiver() {
        // Repeated calls register the receiver only once.
        if (screenReceiver != null) {
            return;
        }
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBackgroundStop();
            }
        };
        registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    public abstract void onBackgroundStop();

    @Override
    protected void onDestroy() {
        // The receiver is unregistered only if it was registered, and the field is cleared.
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        if (functionType != null) {
            // When functionType is set, the close is reported through onClosed. In AdFunction,
            // onClosed posts R.id.h3.
            functionType.getFunction().onClosed();
        }
        super.onDestroy();
    }
}
