/*
 * Debug action posting a type 4 alert directly through MonitorListener; unlike the figure-based
 * types its data is a String, the share text followed by a store link built from this app's
 * package name.
 */
package ramb;

import nav.boost.About2Activity;
import net.rocket.ram.boost.R;

/**
 * Debug row: posts the clean notification of type 4 (share the app) with the text to share.
 */
public class Level4PackageListener implements About2Activity.ItemAction {
    private final About2Activity activity;

    public Level4PackageListener(About2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        new MonitorListener().onAlert(4, activity.getString(R.string.bl)
                + " http://market.android.com/details?id=" + activity.getPackageName());
    }
}
