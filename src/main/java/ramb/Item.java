package ramb;

/**
 * An entry of a function's item list.
 */
public interface Item {
}
