/*
 * Immutable pair of an item's type and name strings, stored exactly as passed, null included, and
 * read back through two getters.
 */
package ramb;

/**
 * How an item is set up in the function settings: its type and name.
 */
public class ItemConfig {
    private final String type;
    private final String name;

    public ItemConfig(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
