/*
 * Drives the automatic clean screen. When the view is ready it starts a scan of running apps. When
 * the scan succeeds it totals the found processes' sizes into a megabyte label and asks the data
 * module to kill those packages. A later successful ad load sends that label to the view as event
 * 1, and forwardIntent makes the view refresh its ad through event 2. The label in cleanedSize is
 * the only state carried from the scan step to the ad step.
 */
package ramb;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;

import net.rocket.ram.boost.R;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;

public class AutoCleanPresenter extends BasePresenter<AutoCleanView> {

    private String cleanedSize;

    public AutoCleanPresenter(BaseActivity2 activity) {
        super(activity);
    }

    @Override
    public void onViewReady() {
        // The scan's result is read back from the data module's stats in handleEvent once a
        // MemoryScanEvent with code 0 arrives.
        app.getDataModule().scanRunningApps(getActivity());
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        app.getAdManager().release(FunctionType.AUTO_CLEAN);
        app.getAdManager().load(FunctionType.AUTO_CLEAN_DEFER);
    }

    @Override
    public void handleEvent(Event e, EventParams p, Object target) {
        if (e instanceof MemoryScanEvent && e.getCode() == 0) {
            ScanResult result = app.getDataModule().getStats().getScanResult();
            long totalBytes = 0;
            for (ProcessInfo item : result.getProcesses()) {
                totalBytes += item.getSize();
            }
            double totalMb = totalBytes / 1024.0 / 1024;

            // Rounds half up to two decimals, then String.valueOf drops trailing zeros: 1,234,567
            // bytes is about 1.1774 MB and gives "1.18MB", 3,670,016 bytes gives "3.5MB", and an
            // empty process list gives "0.0MB".
            cleanedSize = String.valueOf(new BigDecimal(totalMb).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + "MB";
            // Every scanned package is killed, and processes that share a package name count as
            // one entry in the set.
            app.getDataModule().killProcesses(getActivity(), collectPackageNames(result));
        } else if (e instanceof AdLoadEvent && e.getCode() == 0) {
            // If the clean finishes before any scan succeeds, cleanedSize is still null here.
            view.onEvent(1, cleanedSize);
        }
    }

    @NonNull
    private HashSet<String> collectPackageNames(ScanResult scanList) {
        List<ProcessInfo> items = scanList.getProcesses();
        HashSet<String> set = new HashSet<String>();
        for (ProcessInfo item : items) {
            set.add(item.getPackageName());
        }
        return set;
    }

    @Override
    public void handleMessage(Message message) {
        // Only R.id.h3 messages tagged with the AUTO_CLEAN key are handled; any other message is
        // left unchanged.
        if (message.what == R.id.h3 && FunctionType.AUTO_CLEAN.getKey().equals(message.obj)) {
            if (!getActivity().isFinishing()) {
                getActivity().finish();
            }
            message.arg1 = R.id.i2;
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {

    }

    public void forwardIntent(Intent intent) {
        view.onEvent(2, intent);
    }
}
