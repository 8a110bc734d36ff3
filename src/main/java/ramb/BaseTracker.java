package ramb;

/**
 * The app's tracker.
 */
public interface BaseTracker {
}
