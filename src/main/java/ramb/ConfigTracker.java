package ramb;

/**
 * The app's base tracker.
 */
public class ConfigTracker implements BaseTracker {
}
