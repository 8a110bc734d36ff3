/*
 * Pairs a list of ProcessInfo entries with a total size. The list reference is fixed, but the
 * total can change afterwards through setTotalSize.
 */
package ramb;

import java.util.List;

/**
 * The running apps found by the last scan and their total memory in MB.
 */
public class ScanResult {
    private final List<ProcessInfo> processes;
    private double totalSize;

    public ScanResult(List<ProcessInfo> processes, double totalSize) {
        // The list is stored as passed, not copied, so later changes the caller makes to it show
        // through getProcesses.
        this.processes = processes;
        this.totalSize = totalSize;
    }

    public List<ProcessInfo> getProcesses() {
        return processes;
    }

    public double getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(double totalSize) {
        this.totalSize = totalSize;
    }
}
