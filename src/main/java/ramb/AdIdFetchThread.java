/*
 * Gives DeviceInfo an ad id on a background thread, using an id stored in Preferences under AD_ID.
 */
package ramb;

import android.content.Context;

import java.util.UUID;

/**
 * Fills in the device's ad id. Without the ad network's own client this is an id made once for
 * this install and kept.
 */
public class AdIdFetchThread extends Thread {
    private final DeviceInfo info;

    public AdIdFetchThread(Context context, DeviceInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        String id = Preferences.getInstance().getString("AD_ID", "");
        // A random UUID is made only the first time it runs. Later runs reuse the stored one, so
        // the id stays the same across launches.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            Preferences.getInstance().putString("AD_ID", id);
        }
        info.setAdId(id);
    }
}
