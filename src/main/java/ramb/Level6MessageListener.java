/*
 * Debug action posting a type 6 alert directly; it walks the external app cache folders on the
 * calling thread to get the size in MB.
 */
package ramb;

import nav.boost.About2Activity;

/**
 * Debug row: posts the clean notification of type 6 (large app caches) with the current figure.
 */
public class Level6MessageListener implements About2Activity.ItemAction {
    private final About2Activity activity;

    public Level6MessageListener(About2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        new MonitorListener().onAlert(6, MonitorRegistry.readCacheMb());
    }
}
