/*
 * Presenter for AppUninstallCard that mirrors the install presenter with the uninstall ad types.
 * On destroy it releases APP_UNINSTALL and begins loading APP_UNINSTALL_DEFER. An R.id.h3 message
 * naming APP_UNINSTALL closes the activity, and uninstall intents reach the view as event type 1.
 */
package ramb;

import android.content.Intent;
import android.os.Message;

import net.rocket.ram.boost.R;

// APP Uninstall
public class AppUninstallPresenter extends BasePresenter<AppUninstallCard> {
    public AppUninstallPresenter(BaseActivity2 activity) {
        super(activity);
    }

    @Override
    public void onViewReady() {}

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {}

    @Override
    public void onDestroy() {
        app.getAdManager().release(FunctionType.APP_UNINSTALL);
        app.getAdManager().load(FunctionType.APP_UNINSTALL_DEFER);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.h3) {
            if (FunctionType.APP_UNINSTALL.getKey().equals(message.obj)) {
                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }
                // arg1 is written on the caller's own Message object, so the sender sees the
                // change after this returns. It happens whether or not finish() was called just
                // above.
                message.arg1 = R.id.i2;
            }
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void handleEvent(Event event, EventParams params, Object extra) {

    }

    public void onUninstallIntent(Intent intent) {
        view.onEvent(1, intent);
    }

    @Override
    public void onBackPressed() {
    }
}
