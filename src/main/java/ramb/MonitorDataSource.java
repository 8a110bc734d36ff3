/*
 * Creates one of each provider for the data module and keeps it; the getters hand out these same
 * instances.
 */
package ramb;

/**
 * The data module's providers.
 */
public class MonitorDataSource {
    /**
     * Built without a context, unlike the other providers.
     */
    private final MemoryProvider memoryProvider = new MemoryProvider();
    private final StorageProvider storageProvider;
    private final CpuProvider cpuProvider;
    private final BatteryProvider junkScanner;
    private final NetworkProvider networkProvider;

    public MonitorDataSource(ViewContext context, BatteryMonitorTask task) {
        // CPU and network providers are built first because StorageProvider takes both of them.
        cpuProvider = new CpuProvider(context);
        networkProvider = new NetworkProvider(context);
        storageProvider = new StorageProvider(context, cpuProvider, networkProvider);
        junkScanner = new BatteryProvider(context);
    }

    public MemoryProvider getMemoryProvider() {
        return memoryProvider;
    }

    public StorageProvider getStorageProvider() {
        return storageProvider;
    }

    public CpuProvider getCpuProvider() {
        return cpuProvider;
    }

    public BatteryProvider getJunkScanner() {
        return junkScanner;
    }

    public NetworkProvider getNetworkProvider() {
        return networkProvider;
    }
}
