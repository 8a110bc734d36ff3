/*
 * Pairs a name with a ModuleBase; start runs init and then start on that module.
 */
package ramb;

/**
 * A named service that the app starts when it is created.
 */
public class ServiceEntry {
    private final String name;
    private final ModuleBase service;

    public ServiceEntry(String name, ModuleBase service) {
        this.name = name;
        this.service = service;
    }

    public String getName() {
        return name;
    }

    public void start() {
        try {
            // If init throws, start is skipped. An exception from either call is printed and
            // swallowed, so a failing service never throws to the caller.
            service.init();
            service.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
