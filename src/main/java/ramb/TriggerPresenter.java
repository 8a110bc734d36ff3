/*
 * Presenter for the trigger screen: it loads the trigger ad on start and posts an 8-second
 * fallback message. An h9 message for the trigger key shows the ad, stops the view's shake and
 * closes the screen; an h8 for that key, or the fallback message, switches the view to its
 * fallback state.
 */
package ramb;

import android.content.Intent;
import android.os.Message;

import net.rocket.ram.boost.R;

public class TriggerPresenter extends BasePresenter<TriggerView> {

    public TriggerPresenter(BaseActivity2 activity) {
        super(activity);
    }

    @Override
    public void onViewReady() {
        app.getAdManager().load(FunctionType.TRIGGER);
        // If no ad message arrives within 8000 ms, hd puts the view into state 2.
        getActivity().sendEmptyMessageDelayed(R.id.hd, 8000L);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == R.id.h9
                && FunctionType.TRIGGER.getKey().equals(msg.obj)) {
            FunctionType.TRIGGER.getAd().show();
            view.onStateChanged(1);
            getActivity().finish();
        }else if(msg.what == R.id.h8
                && FunctionType.TRIGGER.getKey().equals(msg.obj)) {
            view.onStateChanged(2);
        }else if(msg.what == R.id.hd) {
            view.onStateChanged(2);
        }
    }

    @Override
    public void handleEvent(Event event, EventParams param, Object msg) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onBackPressed() {

    }
}
