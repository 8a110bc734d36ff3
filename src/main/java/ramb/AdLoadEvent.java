package ramb;

/**
 * The selected apps were cleaned: their background processes were asked to stop.
 */
public class AdLoadEvent extends Event {
}
