/*
 * Lifecycle contract: init and start may throw, release may not.
 */
package ramb;

/**
 * A module or service of the app: initialised, then started, by ViewContext.
 */
public interface ModuleBase {
    void init() throws Exception;

    void start() throws Exception;

    void release();
}
