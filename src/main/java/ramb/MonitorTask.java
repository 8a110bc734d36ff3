/*
 * Lifecycle base for modules. init() and start() only forward to onInit and onStart, so their
 * exceptions reach the caller. stop() catches and prints any exception from onStop. sendMessage
 * hands the message to the handler, so handleMessage runs on the main thread whatever thread sent
 * it.
 */
package ramb;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Base of the app's modules. Messages sent to a module are handled on the main looper.
 */
public abstract class MonitorTask implements ModuleBase {
    protected final ViewContext context;
    protected final String id;
    /**
     * Built as a field initializer, before the subclass constructor body runs. The callback
     * returns true so the message counts as handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        handleMessage(msg);
        return true;
    });

    public MonitorTask(ViewContext context, String id) {
        this.context = context;
        this.id = id;
    }

    @Override
    public void init() throws Exception {
        onInit();
    }

    @Override
    public void start() throws Exception {
        onStart();
    }

    public void stop() {
        try {
            onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    protected abstract void onInit() throws Exception;

    protected abstract void onStart() throws Exception;

    protected abstract void onStop() throws Exception;

    protected abstract void handleMessage(Message msg);
}
