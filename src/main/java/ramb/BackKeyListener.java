/*
 * Key listener for a NativeAct that finishes it on Back.
 */
package ramb;

import android.view.KeyEvent;
import android.view.View;

import nav.boost.NativeAct;

/**
 * Back on a full-screen ad closes it.
 */
public class BackKeyListener implements View.OnKeyListener {
    private final NativeAct activity;

    public BackKeyListener(NativeAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // It acts on key up only, so one press finishes the activity once. Returning true consumes
        // the event, and other keys return false so the view handles them as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.finish();
            return true;
        }
        return false;
    }
}
