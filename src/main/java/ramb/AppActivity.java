/*
 * Base activity that routes its own handler messages and, between attach and detach, the app's bus
 * messages into dispatchMessage. Subclasses override dispatchMessage and use the send methods to
 * post to themselves on the main thread.
 */
package ramb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity with its own message handler. While alive it also gets the app's bus messages; both
 * arrive in dispatchMessage.
 */
public class AppActivity<T extends ViewContext> extends AppCompatActivity {
    protected T app;
    /**
     * Every message goes to dispatchMessage, and returning true marks it as handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        dispatchMessage(msg);
        return true;
    });

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // app is set before super.onCreate, so it is already available to anything that runs
        // during creation.
        app = (T) getApplication();
        super.onCreate(savedInstanceState);
        app.attach(this);
    }

    @Override
    protected void onDestroy() {
        // The activity is detached before pending messages are cleared. After that no bus or
        // delayed message can reach it once it is destroyed.
        app.detach(this);
        clearMessages();
        super.onDestroy();
    }

    /**
     * Does nothing by default, so messages are dropped unless a subclass overrides this.
     */
    public void dispatchMessage(Message msg) {
    }

    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    void clearMessages() {
        handler.removeCallbacksAndMessages(null);
    }
}
