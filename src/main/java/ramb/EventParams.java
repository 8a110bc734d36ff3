package ramb;

/**
 * Extra parameters that travel with an event.
 */
public class EventParams {
}
