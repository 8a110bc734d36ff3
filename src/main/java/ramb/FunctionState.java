/*
 * Immutable after construction. FunctionStateStore makes one per function while parsing, and the
 * getters return the list and map passed in.
 */
package ramb;

import java.util.List;
import java.util.Map;

/**
 * A function's settings: enabled, the hours between two shows, its items and its options.
 */
public class FunctionState {
    private final boolean enabled;
    /**
     * Parsed from interval_hours, and 0 when absent. Fractions such as 0.5 hours are kept.
     */
    private final float intervalHours;
    private final List<Item> items;
    private final Map<String, String> options;

    public FunctionState(boolean enabled, float intervalHours, List<Item> items, Map<String, String> options) {
        this.enabled = enabled;
        this.intervalHours = intervalHours;
        this.items = items;
        this.options = options;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getIntervalHours() {
        return intervalHours;
    }

    public List<Item> getItems() {
        return items;
    }

    public Map<String, String> getOptions() {
        return options;
    }
}
