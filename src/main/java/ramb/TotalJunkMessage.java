/*
 * Immutable holder of one string, returned by getValue exactly as the constructor received it.
 */
package ramb;

/**
 * Junk scan message: the junk found so far, in MB.
 */
public class TotalJunkMessage {
    private final String value;

    public TotalJunkMessage(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
