package ramb;

/**
 * The app's data store.
 */
public interface DataStore {
}
