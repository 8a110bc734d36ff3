/*
 * Runs the monitor check inside onStartJob, on the main thread. It returns false, so the system
 * treats the job as finished at once and onStopJob has nothing to keep.
 */
package ramb;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The scheduled job of KeepLiveService: checks the monitored figures, so the clean notifier can
 * alert.
 */
public class BaseJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        MonitorRegistry.getInstance(this).check();
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
