/*
 * Runs a monitor task that, once started, listens for battery-changed broadcasts and gives callers
 * access to the providers of a MonitorDataSource. onInit creates the data source, which the
 * provider getters and the report and kill methods use, so those need onInit to have run. onStart
 * adds a registry listener, initializes MonitorHolder and registers the receiver, and onStop
 * unregisters that same receiver. Each report method reads one data object from the memory
 * provider and passes it, with the target, to the storage provider.
 */
package ramb;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;

import java.util.Set;

public class BatteryMonitorTask extends MonitorTask {
    private MonitorDataSource collector;
    private BatteryReceiver receiver;

    public BatteryMonitorTask(ViewContext inContext, String inId) {
        super(inContext, inId);
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    @Override
    protected void onStop() throws Exception {
        // Pairs with the registration in onStart, which is the only place the receiver field is
        // set.
        context.unregisterReceiver(receiver);
    }

    @Override
    protected void onInit() throws Exception {
        this.collector = new MonitorDataSource(this.context, this);
    }

    @Override
    protected void onStart() throws Exception {
        try {
            // A MonitorException from adding the listener or initializing the holder is only
            // printed, and onStart still goes on to register the battery receiver.
            MonitorRegistry.getInstance(context).addListener(new MonitorListener());
            MonitorHolder.initialize();
        } catch (MonitorException e) {
            e.printStackTrace();
        }
        // Kept in a field so that onStop unregisters exactly this instance.
        receiver = new BatteryReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        this.context.registerReceiver(receiver, filter);
    }

    @Override
    public void release() {
        // Releasing this task is the same as stopping it.
        stop();
    }

    public MemoryProvider getMemoryProvider() {
        return collector.getMemoryProvider();
    }

    public StorageProvider getStorageProvider() {
        return collector.getStorageProvider();
    }

    public CpuProvider getCpuProvider() {
        return collector.getCpuProvider();
    }

    public BatteryProvider getJunkScanner() {
        return collector.getJunkScanner();
    }

    public NetworkProvider getNetworkProvider() {
        return collector.getNetworkProvider();
    }

    public void reportMemory(ReportTarget inTarget) {
        MemoryData data = getMemoryProvider().getMemoryData();
        // The memory provider supplies the data and the storage provider delivers it to the
        // target; reportStorage, reportCpu and scanRunningApps repeat this with other data
        // objects.
        getStorageProvider().report(inTarget, data);
    }

    public void reportStorage(ReportTarget inTarget) {
        StorageData data = getMemoryProvider().getStorageData();
        getStorageProvider().report(inTarget, data);
    }

    public void reportCpu(ReportTarget inTarget) {
        TemperatureEvent data = getMemoryProvider().getTemperatureEvent();
        getStorageProvider().report(inTarget, data);
    }

    public void scanRunningApps(ReportTarget inTarget) {
        MemoryScanEvent data = getMemoryProvider().getMemoryScanEvent();
        getStorageProvider().report(inTarget, data);
    }

    public MonitorRegistry getCleanNotifier() {
        // Both this getter and getStats return objects from static getInstance calls, the same
        // ones onStart adds a listener to and initializes, not fields of this task.
        return MonitorRegistry.getInstance(context);
    }

    public MonitorHolder getStats() {
        return MonitorHolder.getInstance();
    }

    /**
     * Drops the scan reports that have not reached the target yet.
     */
    public void stopScan(ReportTarget inTarget) {
        getStorageProvider().cancel(inTarget);
    }

    public void killProcesses(ReportTarget inTarget, Set<String> inPackages) {
        AdLoadEvent data = getMemoryProvider().getAdLoadEvent();
        // inPackages is passed unchanged to the storage provider together with the event data.
        getStorageProvider().killProcesses(inTarget, data, inPackages);
    }
}
