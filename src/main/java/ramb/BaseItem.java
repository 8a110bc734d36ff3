/*
 * Keeps the view context and the item settings that every concrete item is built with; subclasses
 * add only a name.
 */
package ramb;

/**
 * Base of the items built from the function settings.
 */
public abstract class BaseItem implements Item {
    protected final ViewContext context;
    protected final ItemConfig itemConfig;

    public BaseItem(ViewContext context, ItemConfig itemConfig) {
        this.context = context;
        this.itemConfig = itemConfig;
    }

    protected abstract String getName();
}
