/*
 * Debug action whose execute asks About2Activity to rewind the stored show time for the
 * install-defer type, then for the uninstall-defer type.
 */
package ramb;

import nav.boost.About2Activity;

/**
 * Debug row: moves the deferred install and uninstall ads' stored show times back by an hour.
 */
public class InstallDeferListener implements About2Activity.ItemAction {
    private final About2Activity activity;

    public InstallDeferListener(About2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        About2Activity.rewindShowTimeOf(activity, FunctionType.APP_INSTALL_DEFER);
        About2Activity.rewindShowTimeOf(activity, FunctionType.APP_UNINSTALL_DEFER);
    }
}
