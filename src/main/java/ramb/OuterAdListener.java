/*
 * Action for a debug list row. execute passes its activity and FunctionType.APP_OUTER_AD to
 * About2Activity.rewindShowTimeOf, which does the rewind.
 */
package ramb;

import nav.boost.About2Activity;

/**
 * Debug row: moves the outer ad's stored show time back by an hour.
 */
public class OuterAdListener implements About2Activity.ItemAction {
    private final About2Activity activity;

    public OuterAdListener(About2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        About2Activity.rewindShowTimeOf(activity, FunctionType.APP_OUTER_AD);
    }
}
