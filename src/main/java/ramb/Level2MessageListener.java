/*
 * Debug action posting a type 2 alert directly, bypassing MonitorRegistry's checks; the figure is
 * the registry's last drain rate, which is 0 until onBattery has computed one.
 */
package ramb;

import nav.boost.About2Activity;

/**
 * Debug row: posts the clean notification of type 2 (battery draining fast) with the current figure.
 */
public class Level2MessageListener implements About2Activity.ItemAction {
    private final About2Activity activity;

    public Level2MessageListener(About2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        new MonitorListener().onAlert(2, new NotificationData(MonitorRegistry.getInstance(activity).getDrainPerHour()));
    }
}
