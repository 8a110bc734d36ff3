/*
 * Immutable wrapper that carries one JunkScanResult as a message.
 */
package ramb;

/**
 * Junk scan message: the scan's result.
 */
public class ScanResultMessage {
    private final JunkScanResult item;

    public ScanResultMessage(JunkScanResult item) {
        this.item = item;
    }

    public JunkScanResult getItem() {
        return item;
    }
}
