/*
 * Sends each alert unconditionally as a pooled Message to the ViewContext singleton; it keeps no
 * state between calls.
 */
package ramb;

import android.os.Message;

import net.rocket.ram.boost.R;

/**
 * Posts a clean notification to the app: R.id.h0 with the type in arg2 and its figure in obj.
 */
public class MonitorListener {
    public void onAlert(int type, Object data) {
        Message msg = Message.obtain();
        msg.what = R.id.h0;
        msg.arg2 = type;
        msg.obj = data;
        ViewContext.getInstance().sendMessage(msg);
    }
}
