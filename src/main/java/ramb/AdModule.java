/*
 * Holds the ad layer and reacts to forwarded broadcasts on the app's message bus. onInit loads the
 * stored function settings. refresh fetches new settings on a worker thread and applies them on
 * the main thread. handleMessage routes package events and unlocks. AdManager, SettingsState and
 * FunctionStateStore are the state it shares with the screens.
 */
package ramb;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import net.rocket.ram.boost.R;

/**
 * The ad module: function settings, the ad manager and the switches. It takes the broadcasts that
 * AdNicer forwards (R.id.msg_ad_engine_outer_ad): package events go on to the app as R.id.hc;
 * when the user unlocks the phone it triggers auto clean (smart clean on), the swipe window
 * (swipe on) and the outer ad.
 */
public class AdModule extends MonitorTask {
    private final AdManager adManager = new AdManager();
    private final SettingsState switches = new SettingsState();

    public AdModule(ViewContext context, String id) {
        super(context, id);
    }

    @Override
    protected void onInit() throws Exception {
        // Stored settings are loaded at init, so shouldShowSplash can be true before any refresh
        // finishes.
        getConfig().load();
    }

    @Override
    protected void onStart() throws Exception {
    }

    @Override
    protected void onStop() throws Exception {
    }

    @Override
    public void release() {
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public FunctionStateStore getConfig() {
        return FunctionStateStore.getInstance();
    }

    public SettingsState getSwitches() {
        return switches;
    }

    /**
     * The splash waits for its ad only once the function settings are there; a refresh that
     * brings them posts R.id.ha.
     */
    public boolean shouldShowSplash() {
        return getConfig().isLoaded();
    }

    /**
     * Fetches the function settings from the app's backend.
     */
    public void refresh() {
        // The address is resolved when refresh is called, so a stored SERVER_URL is used.
        String url = AppConfig.getInstance().getServerUrl("/config");
        Handler main = new Handler(Looper.getMainLooper());
        // The request runs off the main thread. The store update and R.id.ha are posted back to
        // the main looper.
        new Thread(() -> {
            try {
                String json = NetworkUtils.request(url, null);
                main.post(() -> {
                    try {
                        getConfig().update(json);
                        Message msg = Message.obtain();
                        msg.what = R.id.ha;
                        context.sendMessage(msg);
                    } catch (Exception e) {
                        // A parse or update failure is only logged. R.id.ha is not sent, and the
                        // earlier settings stay.
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
                // A network failure is only logged, and no update is posted.
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg.what != R.id.msg_ad_engine_outer_ad) {
            return;
        }
        if (msg.obj instanceof PackageEvent) {
            Message forward = Message.obtain();
            forward.what = R.id.hc;
            forward.obj = msg.obj;
            context.sendMessage(forward);
        } else if (Intent.ACTION_USER_PRESENT.equals(msg.obj)) {
            if (switches.isSmartCleanEnabled()) {
                adManager.trigger(FunctionType.AUTO_CLEAN);
            }
            if (switches.isSwipeEnabled()) {
                adManager.trigger(FunctionType.SWIPE);
            }
            AdFunction outer = adManager.getFunction(FunctionType.APP_OUTER_AD);
            // The outer ad is not loaded or stamped here. When it is due, only R.id.hb is posted
            // with its key, and the handler of that message decides what follows.
            if (outer.isDue()) {
                Message forward = Message.obtain();
                forward.what = R.id.hb;
                forward.obj = FunctionType.APP_OUTER_AD.getKey();
                context.sendMessage(forward);
            }
        }
    }
}
