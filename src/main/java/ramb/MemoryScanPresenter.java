/*
 * Runs the memory scan screen. onViewReady loads the scan ad and starts scanning running apps;
 * scan results, selection messages and ad-ready messages then reach the view as numbered events.
 * When ad filtering is on, one hardcoded package is removed from the results and its size taken
 * off the total before the view sees them.
 */
package ramb;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import net.rocket.ram.boost.R;

import java.math.BigDecimal;
import java.util.Iterator;

public class MemoryScanPresenter extends BasePresenter<RamCleanScanView> {
    public MemoryScanPresenter(BaseActivity2 activity) {
        super(activity);
    }

    /**
     * Loads the MEMORY_SCANNED ad, which onDestroy releases, and starts the scan.
     */
    @Override
    public void onViewReady() {
        app.getAdManager().load(FunctionType.MEMORY_SCANNED);
        app.getDataModule().scanRunningApps(getActivity());
        NotificationClickTracker.reportClick( app, getActivity().getIntent());
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        app.getAdManager().release(FunctionType.MEMORY_SCANNED);
    }

    @Override
    public void handleMessage(Message msg) {
        // Branch order matters: the empty CPU_SCANNED branch consumes that h4 message before the
        // MEMORY_SCANNED test is reached.
        if(msg.what == R.id.h4 && FunctionType.CPU_SCANNED.getKey().equals(msg.obj)){
            // CPU scan messages are not handled here
        }else if(msg.what == R.id.hs){
            // Message hs matches the id that ProcessListAdapter2 passes to SelectionHelper; its
            // obj is forwarded unchanged as view event 2.
            view.onEvent(2,msg.obj);
        }else if(msg.what == R.id.ht){
            // Message ht carries a DoubleHolder with the selected size in megabytes, posted by
            // each header bind of ProcessListAdapter2.
            view.onEvent(3,msg.obj);
        }else if(msg.what == R.id.h4 && FunctionType.MEMORY_SCANNED.getKey().equals(msg.obj)){
            View v = app.getAdManager().getAdView(FunctionType.MEMORY_SCANNED);
            if(v!=null){
                view.onEvent(4,v);
            }
            // Setting arg1 to i2 happens whether or not an ad view was returned.
            msg.arg1 = R.id.i2;
        }
    }

    @Override
    public void onBackPressed() {
        // A back press is passed to the view as event 6; cancelScan is a separate public call.
        view.onEvent(6,null);
    }

    @Override
    public void handleEvent(Event event, EventParams params, Object object) {
        if(event instanceof MemoryScanEvent){
            // Only code 0 delivers results; any other code leaves the view without event 1.
            if(event.getCode() == 0){
                ScanResult scanResult= app.getDataModule().getStats().getScanResult();
                if(app.getAdManager().isFacebookFiltered()){
                    Iterator<ProcessInfo> iterator = scanResult.getProcesses().iterator();
                    while (iterator.hasNext()){
                        ProcessInfo processInfo = iterator.next();
                        // drop Facebook from the results and subtract its size from the total
                        if("com.facebook.katana".equals(processInfo.getPackageName())){
                            // Removing through the iterator is what allows deleting while
                            // iterating without a ConcurrentModificationException.
                            iterator.remove();
                            // The size goes from bytes to megabytes at two decimals, half up; for
                            // example, 52,428,800 bytes becomes 50.0, and a total of 120.5 then
                            // becomes 70.5.
                            double tmpSize = new BigDecimal(((double)processInfo.getSize()/1024/1024)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            double tmpTotal = new BigDecimal(scanResult.getTotalSize() - tmpSize).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            scanResult.setTotalSize(tmpTotal);
                        }
                    }
                }
                // The view gets the same ScanResult object the data module holds, so the removal
                // also changes the stored result.
                view.onEvent(1,scanResult);
            }
        }
    }

    public void cancelScan() {
        app.getDataModule().stopScan(getActivity());
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {

    }
}
