/*
 * Runs the battery saver's completion step. When the view is ready it preloads two ads and kills
 * the packages chosen on the previous screen. It then sets the BATTERY_SAVER_INTERVAL preference
 * and posts a delayed message carrying that key. When the BATTERY_COMPLETED ad message arrives,
 * the ad view goes to the view as event 3, and a back press sends event 2. openRatingPage opens
 * the app's store listing for the rating button.
 */
package ramb;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import net.rocket.ram.boost.R;

import java.util.HashSet;

public class BatteryCompletedPresenter extends BasePresenter<BatteryCompletedView> {

    public BatteryCompletedPresenter(BaseActivity2 activity) {
        super(activity);
    }

    @Override
    public void onViewReady() {
        app.getAdManager().load(FunctionType.BATTERY_COMPLETED_INTERSTITIAL);
        app.getAdManager().load(FunctionType.BATTERY_COMPLETED);
        // The chosen package names arrive as a serializable HashSet under the
        // SELECT_MEMORY_CHOOSE_SET extra, and the unchecked cast assumes the sender put exactly
        // that type.
        HashSet<String> selectedKeys = (HashSet<String>) getActivity().getIntent().getSerializableExtra("SELECT_MEMORY_CHOOSE_SET");
        app.getDataModule().killProcesses(getActivity(), selectedKeys);

        Preferences.getInstance().putBoolean("BATTERY_SAVER_INTERVAL", true);

        scheduleIntervalEnd("BATTERY_SAVER_INTERVAL");
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        app.getAdManager().release(FunctionType.BATTERY_COMPLETED);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.h4 && FunctionType.BATTERY_COMPLETED.getKey().equals(message.obj)) {
            View ad = app.getAdManager().getAdView(FunctionType.BATTERY_COMPLETED);
            if (null != ad) {
                view.onEvent(3, ad);
            }
            message.arg1 = R.id.i2;
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onBackPressed() {
        view.onEvent(2, null);
    }

    @Override
    public void handleEvent(Event e, EventParams p, Object target) {
        if (e instanceof AdLoadEvent) {
            if (e.getCode() == 0) {

            }
        }
    }

    public void scheduleIntervalEnd(String intervalKey) {
        Message msg = Message.obtain();
        msg.what = R.id.ho;
        msg.obj = intervalKey;
        // 300000 ms is five minutes, and whatever handles R.id.ho receives the interval key in
        // obj.
        app.sendMessageDelayed(msg, 300000);
    }

    public void openRatingPage() {
        Uri uri = Uri.parse("http://market.android.com/details?id=" + app.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // With the Play Store installed, the intent is pinned to it. Otherwise the intent stays
        // unpinned and is started only if some activity can open a plain web address; if none can,
        // the method returns without doing anything.
        if (DeviceInfo.isAppInstalled("com.android.vending")) {
            intent.setPackage("com.android.vending");
        } else {
            Uri webUri = Uri.parse("https://www.google.com");
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
            PackageManager pm = app.getPackageManager();
            if (null == pm.resolveActivity(webIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                return;
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }
}
