/*
 * Marker interface: it adds nothing to ModuleBase.
 */
package ramb;

public interface CoolerListener extends ModuleBase {
}
