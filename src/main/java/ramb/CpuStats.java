/*
 * Holds one temperature. Only classes in this package can set it; all others can only read it.
 */
package ramb;

/**
 * The CPU temperature in degrees Celsius.
 */
public class CpuStats {
    private double temperature;

    public double getTemperature() {
        return temperature;
    }

    void setTemperature(double temperature) {
        this.temperature = temperature;
    }
}
