/*
 * Builds a JSON body from the referrer, the time and the config component's source, campaign and
 * locale. It sends the body on a new thread, then hands the event back to the application on the
 * main thread.
 */
package ramb;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import nav.boost.BoosterApplication;

/**
 * Sends the install referrer to the app's backend. The answer's code goes into the ReferrerData,
 * which then reaches the app's onEvent on the main looper.
 */
public class ReferrerRequester {
    public void request(BoosterApplication app, ReferrerData data, String referrer, long time) {
        Handler main = new Handler(Looper.getMainLooper());
        ConfigComponent client = app.getConfigComponent();
        String url = AppConfig.getInstance().getServerUrl("/referrer");
        new Thread(() -> {
            String answer = null;
            try {
                JSONObject body = new JSONObject();
                body.put("referrer", referrer);
                body.put("time", time);
                body.put("source", client.getSource());
                body.put("campaign", client.getCampaign());
                body.put("locale", client.getLocale());
                answer = NetworkUtils.request(url, body.toString());
                // The code is set only when the answer parses and has an int "code". On any
                // failure the data keeps whatever code it had.
                data.setCode(new JSONObject(answer).getInt("code"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The lambda may only capture an effectively final variable, so the answer is copied
            // here. It is null when the request threw, and onEvent still runs with null.
            String result = answer;
            main.post(() -> app.onEvent(data, new EventParams(), result));
        }).start();
    }
}
