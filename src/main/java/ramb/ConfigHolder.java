/*
 * Holds one package event. Each setLastInstalled call replaces the one before, and the getter
 * returns null until the first call.
 */
package ramb;

/**
 * The install watcher: keeps the last package event, which the install card shows.
 */
public class ConfigHolder {
    private PackageEvent lastInstalled;

    public void setLastInstalled(PackageEvent event) {
        lastInstalled = event;
    }

    public PackageEvent getLastInstalled() {
        return lastInstalled;
    }
}
