/*
 * Runs one action per tap. The activity passed to the constructor is not kept.
 */
package ramb;

import android.text.format.DateUtils;

import nav.boost.About2Activity;

/**
 * Debug row: moves the app's clock 12 hours on, by moving every stored time 12 hours back.
 */
public class DeferTwelveHoursListener implements About2Activity.ItemAction {
    public DeferTwelveHoursListener(About2Activity activity) {
    }

    @Override
    public void execute() {
        // 12 hours is 43,200,000 milliseconds.
        Preferences.getInstance().rewindTimes(12 * DateUtils.HOUR_IN_MILLIS);
    }
}
