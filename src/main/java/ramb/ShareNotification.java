/*
 * The constructor builds the notification: a title from resources, the text as both content and
 * expanded big text, and a tap action that opens a chooser for an ACTION_SEND of the text.
 */
package ramb;

import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import net.rocket.ram.boost.R;

import nav.boost.BoosterApplication;

/**
 * Clean notification asking the user to share a text with friends. The text is shown in full, and
 * a tap opens the system share chooser with it.
 */
public class ShareNotification extends NotificationCompat.Builder {
    public ShareNotification(BoosterApplication app, int type, String text) {
        super(app, NotificationClickTracker.channel(app));
        setContentTitle(app.getString(R.string.notify_share_title));
        setContentText(text);
        setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, app.getString(R.string.notify_share_chooser));
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // chooser carries it.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationClickTracker.setup(this, app, type, chooser);
    }
}
