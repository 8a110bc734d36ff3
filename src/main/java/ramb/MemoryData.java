package ramb;

/**
 * RAM figures were refreshed (RamStats and ScanProgress in the stats holder).
 */
public class MemoryData extends Event {
}
