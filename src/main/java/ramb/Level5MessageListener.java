/*
 * Debug action posting a type 5 alert directly, bypassing MonitorRegistry's checks; the RAM
 * percent goes in as a plain Integer, the same shape MonitorRegistry.check uses.
 */
package ramb;

import nav.boost.About2Activity;

/**
 * Debug row: posts the clean notification of type 5 (RAM nearly full) with the current figure.
 */
public class Level5MessageListener implements About2Activity.ItemAction {
    private final About2Activity activity;

    public Level5MessageListener(About2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        new MonitorListener().onAlert(5, StorageProvider.readRamPercent(activity));
    }
}
