/*
 * Presenter for the CPU cooler completion screen. When the view is ready it starts loading both
 * completion ads and kills the processes whose keys arrive in the intent's
 * SELECT_MEMORY_CHOOSE_SET extra. It then sets the CPU_COOLER_INTERVAL preference to true and
 * schedules a delayed app message naming that key. An R.id.h4 message carrying the CPU_COMPLETED
 * key hands the ready ad view to the view as event 3, and back presses become event 2.
 */
package ramb;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import java.util.HashSet;

import net.rocket.ram.boost.R;

public class CoolOverPresenter extends BasePresenter<CoolOverView> {

    public CoolOverPresenter(BaseActivity2 activity) {
        super(activity);
    }

    @Override
    public void handleEvent(Event event, EventParams params, Object extra) {
        if (event instanceof AdLoadEvent) {
            event.getCode();
        }
    }

    @Override
    public void onViewReady() {
        app.getAdManager().load(FunctionType.CPU_COMPLETED_INTERSTITIAL);
        app.getAdManager().load(FunctionType.CPU_COMPLETED);

        // This is the same key CoolScanView.openCoolDownOver writes the adapter's selected package
        // names under. Here it is read back as a raw HashSet.
        HashSet selectedKeys =
                (HashSet) getActivity().getIntent().getSerializableExtra("SELECT_MEMORY_CHOOSE_SET");
        app.getDataModule().killProcesses(getActivity(), selectedKeys);

        Preferences.getInstance().putBoolean("CPU_COOLER_INTERVAL", true);

        scheduleIntervalEnd("CPU_COOLER_INTERVAL");
    }

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void onDestroy() {
        app.getAdManager().release(FunctionType.CPU_COMPLETED);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.h4) {
            if (FunctionType.CPU_COMPLETED.getKey().equals(message.obj)) {
                View adView = app.getAdManager()
                        .getAdView(FunctionType.CPU_COMPLETED);
                if (adView != null) {
                    // The ad view is forwarded only when the ad manager returns one. arg1 is still
                    // marked for a null view.
                    view.onEvent(3, adView);
                }
                message.arg1 = R.id.i2;
            }
        }
    }

    @Override
    public void onBackPressed() {
        view.onEvent(2, null);
    }

    public void scheduleIntervalEnd(String intervalKey) {
        // Post the interval message after five minutes
        Message msg = Message.obtain();
        msg.what = R.id.ho;
        msg.obj = intervalKey;
        // The L suffix makes the product a long: 300 * 1000 = 300000 ms.
        app.sendMessageDelayed(msg, 300 * 1000L);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {}
}
