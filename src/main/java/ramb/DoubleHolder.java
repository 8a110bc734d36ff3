/*
 * Immutable wrapper for one double, fixed at construction.
 */
package ramb;

/**
 * A number carried by a message.
 */
public class DoubleHolder {
    private final double value;

    public DoubleHolder(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
