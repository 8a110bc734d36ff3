/*
 * Event carrying the activity and the count of picked app caches; handle posts an empty R.id.hf
 * message to that activity only when the count is above zero.
 */
package ramb;

import net.rocket.ram.boost.R;

/**
 * A junk clean finished. Its follow-up hands the picked app caches to the cache path (R.id.hf).
 */
public class JunkCleanEvent extends Event {
    private final BaseActivity2 activity;
    private final int appCaches;

    public JunkCleanEvent(BaseActivity2 activity, int appCaches) {
        this.activity = activity;
        this.appCaches = appCaches;
    }

    @Override
    public void handle() {
        if (appCaches > 0) {
            activity.sendEmptyMessage(R.id.hf);
        }
    }
}
