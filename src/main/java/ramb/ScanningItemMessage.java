/*
 * Immutable pair of an int code and a JunkFile payload. The code is stored as given, so receivers
 * decide from it how to treat the payload.
 */
package ramb;

/**
 * Junk scan message: the item being scanned (code 1 a file, code 0 an app cache).
 */
public class ScanningItemMessage {
    private final int code;
    private final JunkFile payload;

    public ScanningItemMessage(int code, JunkFile payload) {
        this.code = code;
        this.payload = payload;
    }

    public int getCode() {
        return code;
    }

    public JunkFile getPayload() {
        return payload;
    }
}
