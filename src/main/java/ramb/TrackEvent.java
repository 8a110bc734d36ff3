/*
 * Immutable value object: the constructor stores all four fields and each getter returns one
 * unchanged. Nothing here checks for null strings or applies the negative-value rule; readers of
 * getValue must test for a negative themselves.
 */
package ramb;

/**
 * A tracked event: category, action, label and a value (negative means none).
 */
public class TrackEvent {
    private final String category;
    private final String action;
    private final String label;
    private final long value;

    public TrackEvent(String category, String action, String label, long value) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public long getValue() {
        return value;
    }
}
