package ramb;

/**
 * The message a ValueEvent sends to its MessageHandler when it runs to its end.
 */
public final class HandlerMessage {
}
