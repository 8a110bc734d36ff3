/*
 * Debug action posting a type 7 alert directly; the battery temperature goes in unwrapped, not in
 * NotificationData, matching what MonitorRegistry.onBattery sends.
 */
package ramb;

import nav.boost.About2Activity;

/**
 * Debug row: posts the clean notification of type 7 (battery hot) with the current figure.
 */
public class Level7MessageListener implements About2Activity.ItemAction {
    private final About2Activity activity;

    public Level7MessageListener(About2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        new MonitorListener().onAlert(7, new CpuProvider(activity).readBatteryTemperature());
    }
}
