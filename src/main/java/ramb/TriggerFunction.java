/*
 * A BaseItem whose getName() passes through the ItemConfig's own name, with nothing added or
 * changed.
 */
package ramb;

/**
 * An item that offers one of the app's own functions.
 */
public class TriggerFunction extends BaseItem {
    public TriggerFunction(ViewContext context, ItemConfig itemConfig) {
        super(context, itemConfig);
    }

    @Override
    protected String getName() {
        return itemConfig.getName();
    }
}
