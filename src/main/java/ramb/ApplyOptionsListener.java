/*
 * Debug action that saves the typed channel through AppConfig and confirms it with a toast.
 */
package ramb;

import android.text.TextUtils;
import android.widget.Toast;

import nav.boost.About2Activity;

/**
 * Debug row: switches the app to the custom channel typed in the input field.
 */
public class ApplyOptionsListener implements About2Activity.ItemAction {
    private final About2Activity activity;

    public ApplyOptionsListener(About2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The text is trimmed, so surrounding spaces are not saved as part of the channel.
        String channel = About2Activity.getInputField(activity).getText().toString().trim();
        // Blank input leaves the stored channel unchanged and shows no toast.
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        AppConfig.getInstance().setChannel(channel);
        Toast.makeText(activity, channel, Toast.LENGTH_SHORT).show();
    }
}
