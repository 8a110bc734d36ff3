/*
 * Process-wide holder created on first getInstance; the four stats objects are made once and kept,
 * so callers update them in place, while the scan result is swapped whole.
 */
package ramb;

import java.util.ArrayList;

/**
 * Holds the figures that the data module last read.
 */
public class MonitorHolder {
    private static MonitorHolder instance;
    private final RamStats ramStats = new RamStats();
    private final RomStats romStats = new RomStats();
    private final CpuStats cpuStats = new CpuStats();
    private final ScanProgress scanProgress = new ScanProgress();
    /**
     * Starts as an empty result with 0, so readers get an empty result rather than null before any
     * scan is stored.
     */
    private ScanResult scanResult = new ScanResult(new ArrayList<>(), 0);

    /**
     * Synchronized so two threads calling getInstance at once still create only one holder.
     */
    public static synchronized void initialize() {
        if (instance == null) {
            instance = new MonitorHolder();
        }
    }

    public static MonitorHolder getInstance() {
        initialize();
        return instance;
    }

    public RamStats getRamStats() {
        return ramStats;
    }

    public RomStats getRomStats() {
        return romStats;
    }

    public CpuStats getCpuStats() {
        return cpuStats;
    }

    /**
     * The battery charge in percent, which the charging screen shows as its progress ring.
     */
    public ScanProgress getScanProgress() {
        return scanProgress;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }
}
