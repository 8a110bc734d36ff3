/*
 * Exposes one boolean through getReady; this class has no setter.
 */
package ramb;

/**
 * A flag of the app's policy; it starts not ready.
 */
public class FlagState {
    private boolean ready;

    public boolean getReady() {
        return ready;
    }
}
