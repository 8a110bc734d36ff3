/*
 * Sends a non-empty install referrer from the broadcast's extra to the running app as a message.
 */
package ramb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import net.rocket.ram.boost.R;

/**
 * Takes the install-referrer broadcast and hands the referrer to the app (R.id.ik).
 */
public class BaseReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        ViewContext app = ViewContext.getInstance();
        // If no app instance is running there is nowhere to send the referrer, so both an empty
        // value and a missing instance drop the broadcast.
        if (TextUtils.isEmpty(referrer) || app == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = R.id.ik;
        msg.obj = referrer;
        app.sendMessage(msg);
    }
}
