/*
 * Registers a StateBus listener that posts R.id.ir to the app when a TRUE event arrives.
 */
package ramb;

import android.os.Message;

import nav.boost.BoosterApplication;
import net.rocket.ram.boost.R;

/**
 * Sets up the app's own listeners at start: turning the trigger switch on shows the floating
 * gift animation (R.id.ir).
 */
public class AppInitializer {
    public static void init(BoosterApplication app) {
        StateBus.getDefault().register(event -> {
            // The gift is posted only for a TRUE event and only when overlays may be drawn. Any
            // other event value is ignored.
            if (Boolean.TRUE.equals(event) && WindowPermissions.canDrawOverlays(app)) {
                Message msg = Message.obtain();
                msg.what = R.id.ir;
                app.sendMessage(msg);
            }
        });
    }
}
