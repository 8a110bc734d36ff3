/*
 * Debug action posting a type 1 alert straight through a new MonitorListener, skipping
 * MonitorRegistry's enabled-type, notice-switch and two-hour checks, with the battery percent
 * wrapped in NotificationData.
 */
package ramb;

import nav.boost.About2Activity;

/**
 * Debug row: posts the clean notification of type 1 (battery low) with the current figure.
 */
public class Level1MessageListener implements About2Activity.ItemAction {
    private final About2Activity activity;

    public Level1MessageListener(About2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        new MonitorListener().onAlert(1, new NotificationData(MonitorHolder.getInstance().getScanProgress().getProgress()));
    }
}
