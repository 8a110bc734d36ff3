/*
 * Debug action posting a type 3 alert directly, without MonitorRegistry's checks; the CPU
 * temperature is read now and truncated to an int inside NotificationData.
 */
package ramb;

import nav.boost.About2Activity;

/**
 * Debug row: posts the clean notification of type 3 (CPU hot) with the current figure.
 */
public class Level3MessageListener implements About2Activity.ItemAction {
    private final About2Activity activity;

    public Level3MessageListener(About2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        new MonitorListener().onAlert(3, new NotificationData((int) new CpuProvider(activity).readTemperature()));
    }
}
