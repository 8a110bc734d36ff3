package ramb;

/**
 * An optional extension of the app.
 */
public interface AppExtension {
}
