/*
 * Module that, when started, registers one AdNicer receiver under two filters and schedules a
 * periodic JobViewService job; release undoes the receiver registration, and init does nothing, so
 * all work happens in start.
 */
package ramb;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import nav.boost.AdNicer;
import nav.boost.JobViewService;

/**
 * The app's service entry: keeps the monitors running. It registers AdNicer for the broadcasts
 * that only reach registered receivers (screen, unlock, network, and since Android O the package
 * broadcasts) and schedules JobViewService, which checks the monitored figures every 15 minutes.
 */
public class KeepLiveService implements ModuleBase {
    /**
     * Scheduling again with this id replaces the earlier job instead of adding a second one.
     */
    static final int JOB_ID = 1;
    private final Context context;
    private AdNicer receiver;

    public KeepLiveService(Context context) {
        this.context = context;
    }

    @Override
    public void init() throws Exception {
    }

    @Override
    public void start() throws Exception {
        receiver = new AdNicer();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
        // Package broadcasts carry a package: data URI, so this separate filter needs the package
        // data scheme to match; the screen, unlock and connectivity actions carry no data and stay
        // in the first filter.
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addDataScheme("package");
        context.registerReceiver(receiver, packages);
        // JobScheduler exists only from Lollipop, so older devices get the receiver but no
        // periodic job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, JobViewService.class))
                    .setPeriodic(15 * 60 * 1000L)
                    .build());
        }
    }

    @Override
    public void release() {
        // One unregister removes the receiver under both filters; clearing the field makes a
        // second release do nothing.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
