/*
 * Holds scanned files in four lists at fixed indexes, 0 caches, 1 logs, 2 apks, 3 temps; the total
 * size is set separately and is not summed from them.
 */
package ramb;

import java.util.ArrayList;
import java.util.List;

/**
 * What a junk scan found, by group index, and its total size in bytes.
 */
public class JunkScanResult {
    private final List<List<JunkFile>> groups = new ArrayList<>();
    private long totalSize;

    public JunkScanResult(List<JunkFile> caches, List<JunkFile> logs, List<JunkFile> apks, List<JunkFile> temps) {
        groups.add(caches);
        groups.add(logs);
        groups.add(apks);
        groups.add(temps);
    }

    public List<JunkFile> getChildren(int group) {
        // An index of 4 or more gives null instead of throwing; a negative index reaches
        // ArrayList.get and throws.
        return group < groups.size() ? groups.get(group) : null;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
