/*
 * An item built from an ItemConfig, which it passes to BaseItem and keeps in its own field, and
 * whose getName returns null.
 */
package ramb;

public class ConfiguredItem extends BaseItem implements Item {
    private ItemConfig config;

    public ConfiguredItem(ViewContext inContext, ItemConfig inConfig) {
        super(inContext, inConfig);
        config = inConfig;
    }

    @Override
    protected String getName() {
        return null;
    }
}
