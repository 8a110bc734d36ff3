/*
 * Handles the close button of the full-screen ad for a given NativeAct and its AdFunction.
 */
package ramb;

import nav.boost.NativeAct;

/**
 * Closes the full-screen ad when its close button is pressed.
 */
public class AdStateListener {
    private final NativeAct activity;
    private final AdFunction function;

    public AdStateListener(NativeAct activity, AdFunction function) {
        this.activity = activity;
        this.function = function;
    }

    public void onClose() {
        // The ad is released before the screen finishes, so the function goes back to an empty
        // slot and the next load starts fresh.
        function.release();
        activity.finish();
    }
}
