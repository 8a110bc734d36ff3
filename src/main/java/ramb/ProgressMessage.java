/*
 * Immutable carrier of one int, set at construction and read through getValue.
 */
package ramb;

/**
 * Junk scan message: the group that finished loading.
 */
public class ProgressMessage {
    private final int value;

    public ProgressMessage(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
