package ramb;

/**
 * ROM figures were refreshed (RomStats in the stats holder).
 */
public class StorageData extends Event {
}
