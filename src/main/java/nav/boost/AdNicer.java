/*
 * Broadcast receiver that turns system events into messages for the ad module, or into a throttled
 * log report. The intent, its action, the ViewContext and the "ad_module" module must all be
 * present, or the event is dropped. Any exception is swallowed. Package events and plain actions
 * all use the same message id, so only the obj field, a PackageEvent or the action string, differs
 * between them.
 */
package nav.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Message;
import android.text.TextUtils;

import net.rocket.ram.boost.R;

import ramb.AppConfig;
import ramb.AdModule;
import ramb.AppInfoUtils;
import ramb.LoggerModule;
import ramb.NetworkUtils;
import ramb.PackageEvent;
import ramb.ViewContext;

public class AdNicer extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        String act = intent.getAction();
        if (TextUtils.isEmpty(act)) {
            return;
        }
        try {
            ViewContext vc = ViewContext.getInstance();
            if (vc == null) {
                return;
            }
            // Looked up by name; if something of another type is registered under it, the failed
            // cast lands in the catch and the event is dropped.
            AdModule am = (AdModule) vc.getModule("ad_module");
            if (am == null) {
                return;
            }
            switch (act) {
                case Intent.ACTION_PACKAGE_ADDED:
                    this.onPackageAdded(am, intent);
                    break;
                case Intent.ACTION_PACKAGE_REMOVED:
                    this.onPackageRemoved(am, intent);
                    break;
                case Intent.ACTION_PACKAGE_DATA_CLEARED:
                case Intent.ACTION_USER_PRESENT:
                case ConnectivityManager.CONNECTIVITY_ACTION:
                // These four actions share one path: only the action string is forwarded.
                case "com.as.aiosdk.DeamonAlarm":
                    this.forwardAction(am, act);
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    long now = System.currentTimeMillis();
                    // Reports need a connection. With one, the last report 7,000,000 ms ago skips,
                    // and 7,300,000 ms ago reports.
                    if(!NetworkUtils.isConnected())
                        break;
                    // Report at most once every two hours
                    if(now - AppConfig.getInstance().getLastReportTime() > 7200000L){
                        // The time is marked before reporting, so if report throws, the two-hour
                        // wait still applies.
                        AppConfig.getInstance().markReportTime();
                        LoggerModule lm = (LoggerModule) vc.getModule("logger_module");
                        lm.report();
                    }
                    break;
                // Screen-on and package-restarted are accepted but do nothing.
                case Intent.ACTION_SCREEN_ON:
                    break;
                case Intent.ACTION_PACKAGE_RESTARTED:
                    break;
            }
        } catch (Exception e) {
        }
    }

    private void onPackageRemoved(AdModule am, Intent intent) {
        if (intent.getData() == null)
            return;
        // The data URI has the form "package:<name>"; its scheme-specific part is the package
        // name. Events for this app's own package are ignored.
        String pn = intent.getData().getSchemeSpecificPart();
        if (pn == null || ViewContext.getInstance().getPackageName().equals(pn))
            return;
        // Removals carry only the name and the action. The label, icon and size lookups that
        // additions make are skipped here.
        PackageEvent evt = new PackageEvent(pn, intent.getAction());
        Message m = Message.obtain();
        m.what = R.id.msg_ad_engine_outer_ad;
        m.obj = evt;
        am.sendMessage(m);
    }

    private void onPackageAdded(AdModule am, Intent intent) {
        if (intent.getData() == null)
            return;
        String pn = intent.getData().getSchemeSpecificPart();
        if (pn == null || ViewContext.getInstance().getPackageName().equals(pn))
            return;
        // Label, icon and size of the newly installed package are gathered before the event is
        // sent.
        String label = AppInfoUtils.getAppLabel(ViewContext.getInstance(), pn);
        Drawable icon = AppInfoUtils.getAppIcon(ViewContext.getInstance(), pn);
        long size = AppInfoUtils.getPackageSize(ViewContext.getInstance(), pn);
        PackageEvent evt = new PackageEvent(pn, label, icon, size, intent.getAction());
        Message m = Message.obtain();
        m.what = R.id.msg_ad_engine_outer_ad;
        m.obj = evt;
        am.sendMessage(m);
    }

    private void forwardAction(AdModule am, String action) {
        Message m = Message.obtain();
        m.what =R.id.msg_ad_engine_outer_ad;
        m.obj = action;
        am.sendMessage(m);
    }
}
