package ramb;

/**
 * What the app tells its backend about this client.
 */
public interface ClientConfig {
}
