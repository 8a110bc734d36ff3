/*
 * Finishes a memory boost. When the view is ready it loads the two completion ads, kills the
 * packages the previous screen passed in the intent, sets the boost interval flag in Preferences
 * and schedules a message five minutes later. Ad-ready messages, ad-load events and back presses
 * become view events 3, 4 and 2.
 */
package ramb;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import net.rocket.ram.boost.R;

import java.util.HashSet;

public class MemoryCompletePresenter extends BasePresenter<RamCleanOverView> {

    /**
     * The memory size is the string extra read in onViewReady, later handed to the view with event
     * 4.
     */
    private String memorySize;
    public MemoryCompletePresenter(BaseActivity2 activity){
        super(activity);
    }

    @Override
    public void onViewReady() {
        app.getAdManager().load(FunctionType.MEMORY_COMPLETED);
        app.getAdManager().load(FunctionType.MEMORY_COMPLETED_INTERSTITIAL);
        // The cast throws ClassCastException if the extra holds a Serializable of any other type.
        HashSet<String> selectedPackages = (HashSet<String>) getActivity().getIntent().getSerializableExtra("SELECT_MEMORY_CHOOSE_SET");
        app.getDataModule().killProcesses(getActivity(),selectedPackages);
        memorySize = getActivity().getIntent().getStringExtra("SELECT_MEMORY_SIZE");
        // The flag is written before the delayed message is scheduled; MainView reads it to adjust
        // the RAM display and to pick the exit offer.
        Preferences.getInstance().putBoolean("MEMORY_BOOSTER_INTERVAL",true);
        scheduleIntervalEnd("MEMORY_BOOSTER_INTERVAL");
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
         // This releases the MEMORY_COMPLETED ad that onViewReady loaded.
         app.getAdManager().release(FunctionType.MEMORY_COMPLETED);
    }

    @Override
    public void handleMessage(Message msg) {
        // The message must be ad-ready message h4 and carry the MEMORY_COMPLETED key as obj.
        if(msg.what == R.id.h4 && FunctionType.MEMORY_COMPLETED.getKey().equals(msg.obj)){
            View v = app.getAdManager().getAdView(FunctionType.MEMORY_COMPLETED);
            if(v!=null){
                view.onEvent(3,v);
            }
            // Setting arg1 to i2 happens even when no ad view was available.
            msg.arg1 = R.id.i2;
        }
    }

    @Override
    public void onBackPressed() {
         view.onEvent(2,null);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void handleEvent(Event event, EventParams params, Object object) {
        if(event instanceof AdLoadEvent){
            if(event.getCode() == 0){
                // Only an AdLoadEvent with code 0 passes the stored size string to the view.
                view.onEvent(4,memorySize);
            }
        }
    }

    public void scheduleIntervalEnd(String intervalKey){
        Message message = Message.obtain();
        message.what = R.id.ho;
        message.obj = intervalKey;
        // 5 × 60 × 1000 = 300,000 ms, which is five minutes. The interval key travels as obj on
        // message ho.
        app.sendMessageDelayed(message,5 * 60 * 1000);
    }
}
