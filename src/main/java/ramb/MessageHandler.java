/*
 * Callback base with one method, onComplete, which receives an empty HandlerMessage.
 */
package ramb;

/**
 * Receives the completion message of a ValueEvent that ran to its end.
 */
public abstract class MessageHandler {
    public abstract void onComplete(HandlerMessage message);
}
