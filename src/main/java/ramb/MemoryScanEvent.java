package ramb;

/**
 * The running apps were scanned (ScanResult in the stats holder).
 */
public class MemoryScanEvent extends Event {
}
