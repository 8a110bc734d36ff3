/*
 * Wraps a module with its name and runs its init and start at most once, on the first get.
 */
package ramb;

/**
 * A named module. A lazy module starts on its first use; setLazy(false) starts it with the app.
 */
public class ModuleEntry {
    private final String name;
    private final ModuleBase module;
    private boolean lazy = true;
    private boolean started;

    public ModuleEntry(String name, ModuleBase module) {
        this.name = name;
        this.module = module;
    }

    public void setLazy(boolean lazy) {
        this.lazy = lazy;
    }

    public boolean isLazy() {
        return lazy;
    }

    public String getName() {
        return name;
    }

    public ModuleBase get() {
        if (!started) {
            // The flag is set before init, so a module whose init or start throws is never
            // retried; get still returns it, with the error only printed.
            started = true;
            try {
                module.init();
                module.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return module;
    }
}
