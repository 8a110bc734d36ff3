/*
 * A single flag, off at first, that CacheClearService reads on each accessibility event.
 */
package ramb;

/**
 * Whether the junk cleaner has opened app settings screens for CacheClearService to clear.
 */
public class CacheCleanState {
    private boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
