package ramb;

/**
 * A monitor could not be set up.
 */
public class MonitorException extends RuntimeException {
    public MonitorException(String message) {
        super(message);
    }
}
