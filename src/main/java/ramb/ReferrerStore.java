/*
 * Hands out a fresh ReferrerData on every call, with nothing kept between calls.
 */
package ramb;

/**
 * The app's data store of referrer reports.
 */
public class ReferrerStore implements DataStore {
    public ReferrerData getReferrerData() {
        return new ReferrerData();
    }
}
