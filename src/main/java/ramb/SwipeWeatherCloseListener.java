/*
 * Binds a debug row to one About2Activity: execute() hands that stored activity and
 * FunctionType.SWIPE to the activity's static rewindShowTimeOf.
 */
package ramb;

import nav.boost.About2Activity;

/**
 * Debug row: moves the swipe window's stored show time back by an hour.
 */
public class SwipeWeatherCloseListener implements About2Activity.ItemAction {
    private final About2Activity activity;

    public SwipeWeatherCloseListener(About2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        About2Activity.rewindShowTimeOf(activity, FunctionType.SWIPE);
    }
}
