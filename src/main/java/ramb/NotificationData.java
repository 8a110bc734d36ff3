/*
 * Immutable holder of one int that the notification builders read through getValue.
 */
package ramb;

/**
 * The figure a clean notification tells of: a battery level or drain in percent, or a temperature.
 */
public class NotificationData {
    private final int value;

    public NotificationData(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
