package ramb;

/**
 * An app as AppDataService lists it.
 */
public class AppItem {
}
