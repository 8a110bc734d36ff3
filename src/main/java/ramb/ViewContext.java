/*
 * onCreate sets the static instance, builds the main-looper handler, creates the component,
 * registers modules by name and starts the services, then posts three start steps. Messages given
 * to sendMessage reach dispatch() through that handler. Activities join and leave the bus through
 * attach and detach.
 */
package ramb;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import net.rocket.ram.boost.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Base application: builds the component, the modules and the services, runs the start steps on
 * the main looper and carries the app-wide message bus. A message goes to the app first, then to
 * each live activity, newest first, until a handler marks it handled (arg1 = R.id.i2).
 */
public abstract class ViewContext extends Application implements ReportTarget {
    private static ViewContext instance;
    private final LinkedHashMap<String, ModuleEntry> modules = new LinkedHashMap<>();
    private final ArrayList<AppActivity> activities = new ArrayList<>();
    private final DeviceInfo deviceInfo = new DeviceInfo();
    private Handler handler;

    public static ViewContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run by the modules and services below can already reach
        // getInstance().
        instance = this;
        // Returning true stops Handler from also calling its own handleMessage.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            dispatch(msg);
            return true;
        });
        createComponent();
        for (ModuleEntry entry : createModules()) {
            // A later entry with the same name replaces the earlier one; insertion order is kept.
            modules.put(entry.getName(), entry);
            // Non-lazy modules are built now; lazy ones wait for entry.get(), which getModule
            // calls.
            if (!entry.isLazy()) {
                entry.get();
            }
        }
        for (ServiceEntry entry : createServices()) {
            entry.start();
        }
        // Posted, so the steps run only after onCreate returns, in order 0, 1, 2; each runs in its
        // own try, so a failing onInit still lets onPrepare and onConfigure run.
        handler.post(() -> runStep(0));
        handler.post(() -> runStep(1));
        handler.post(() -> runStep(2));
    }

    private void runStep(int step) {
        try {
            if (step == 0) {
                onInit();
            } else if (step == 1) {
                onPrepare();
            } else {
                onConfigure();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ModuleBase getModule(String name) {
        ModuleEntry entry = modules.get(name);
        // Null for an unknown name.
        return entry == null ? null : entry.get();
    }

    public DeviceInfo getBaseDeviceInfo() {
        return deviceInfo;
    }

    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        handler.sendMessageDelayed(msg, delayMillis);
    }

    void attach(AppActivity activity) {
        activities.add(activity);
    }

    void detach(AppActivity activity) {
        activities.remove(activity);
    }

    private void dispatch(Message msg) {
        handleMessage(msg);
        // Starts from the last attached activity and stops as soon as any handler, the app's
        // included, sets arg1 to R.id.i2; e.g. with three activities and the middle one marking
        // it, the oldest never sees it.
        for (int i = activities.size() - 1; i >= 0 && msg.arg1 != R.id.i2; i--) {
            activities.get(i).dispatchMessage(msg);
        }
        if (msg.arg1 != R.id.i2) {
            handleSecondaryMessage(msg);
        }
    }

    public void onInit() throws Exception {
    }

    public abstract void onPrepare() throws Exception;

    public abstract void onConfigure() throws Exception;

    public abstract AppComponent createComponent();

    public abstract ArrayList<ModuleEntry> createModules();

    public abstract ArrayList<ServiceEntry> createServices();

    public abstract void handleMessage(Message msg);

    /**
     * Gets the messages that neither the app nor any activity marked handled.
     */
    public abstract void handleSecondaryMessage(Message msg);

    public abstract BaseTracker getBaseTracker();

    public abstract DataStore getDataStore();

    public abstract ClientConfig getClientConfig();

    public abstract AppExtension getExtension();

    public abstract String getExtra();
}
