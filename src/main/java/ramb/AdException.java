/*
 * Checked exception that carries only a message, used when an ad cannot be shown.
 */
package ramb;

/**
 * An ad could not be shown.
 */
public class AdException extends Exception {
    public AdException(String message) {
        super(message);
    }
}
