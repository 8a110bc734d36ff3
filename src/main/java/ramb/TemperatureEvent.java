package ramb;

/**
 * The CPU temperature was read (CpuStats in the stats holder).
 */
public class TemperatureEvent extends Event {
}
