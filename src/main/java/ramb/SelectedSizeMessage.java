/*
 * Immutable message carrying one size both as display text and as a byte count. The two are stored
 * exactly as the constructor receives them.
 */
package ramb;

/**
 * Junk scan message: the picked size as text and in bytes.
 */
public class SelectedSizeMessage {
    private final String sizeText;
    private final long sizeBytes;

    public SelectedSizeMessage(String sizeText, long sizeBytes) {
        this.sizeText = sizeText;
        this.sizeBytes = sizeBytes;
    }

    public String getSizeText() {
        return sizeText;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }
}
