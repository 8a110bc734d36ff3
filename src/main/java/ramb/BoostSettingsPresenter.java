/*
 * Presenter for the single-switch settings screen: it reads the flag extra that selects which
 * switch the view shows and forwards toggle requests to BoostSettingsView.
 */
package ramb;

import android.content.Intent;
import android.os.Message;

public class BoostSettingsPresenter extends BasePresenter<BoostSettingsView> {

    private int mFlag;

    public BoostSettingsPresenter(BaseActivity2 activity) {
        super(activity);
    }

    @Override
    public void onViewReady() {
        // The flag comes from ActivityNavigator.openNavSettings; a missing extra yields 0, and 0
        // closes the screen at once.
        mFlag = getActivity().getIntent().getIntExtra("flag", 0);
        if(0 == mFlag) {
            getActivity().finish();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void handleEvent(Event event, EventParams params, Object data) {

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

    public void showConfirmDialog(){
        getActivity().showDialog(new ConfirmDialog());
    }

    /**
     * onToggleOn flips the stored trigger switch through the view, while onToggleOff only unticks
     * the switch without touching stored state.
     */
    public void onToggleOn(){
        view.toggleSwitchState();
    }

    public void onToggleOff(){
        view.resetSwitch();
    }

    public int getFlag(){
        return mFlag;
    }
}
