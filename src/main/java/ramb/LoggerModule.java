/*
 * Module whose lifecycle hooks do nothing; its work happens only when report is called, which
 * drains the tracker's queued events and posts them as one JSON body from a new thread.
 */
package ramb;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import nav.boost.BoosterApplication;

/**
 * Uploads the tracked events to its LoggerConfig url. Events that fail to upload are kept for the
 * next report.
 */
public class LoggerModule extends MonitorTask {
    private LoggerConfig config;

    public LoggerModule(ViewContext context, String id) {
        super(context, id);
    }

    public void setConfig(LoggerConfig config) {
        this.config = config;
    }

    public void report() {
        // The context must be the BoosterApplication, since the tracker is reached only through
        // this cast.
        FirebaseTracker tracker = ((BoosterApplication) context).getTracker();
        // Events are taken off the tracker before sending, so a later report does not send them
        // again unless they are restored.
        List<TrackEvent> events = tracker.takeEvents();
        if (events.isEmpty()) {
            return;
        }
        new Thread(() -> {
            try {
                JSONArray array = new JSONArray();
                for (TrackEvent event : events) {
                    JSONObject item = new JSONObject();
                    item.put("category", event.getCategory());
                    item.put("action", event.getAction());
                    item.put("label", event.getLabel());
                    // A negative value means none, so the key is left out; 0 and above are sent.
                    if (event.getValue() >= 0) {
                        item.put("value", event.getValue());
                    }
                    array.put(item);
                }
                JSONObject body = new JSONObject();
                body.put("channel", AppConfig.getInstance().getChannel());
                body.put("events", array);
                NetworkUtils.request(AppConfig.getInstance().resolve(config.getUrl()), body.toString());
            } catch (Exception e) {
                // Any failure while building or sending puts the whole batch back on the tracker
                // for the next report.
                e.printStackTrace();
                tracker.restoreEvents(events);
            }
        }).start();
    }

    @Override
    protected void onInit() throws Exception {
    }

    @Override
    protected void onStart() throws Exception {
    }

    @Override
    protected void onStop() throws Exception {
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    @Override
    public void release() {
    }
}
