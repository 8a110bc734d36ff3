package ramb;

/**
 * The message a ValueEvent sends to its MessageHandler when it completes. It names the event
 * that finished.
 */
public final class HandlerMessage {
    private final ValueEvent event;

    HandlerMessage(ValueEvent event) {
        this.event = event;
    }

    public ValueEvent getEvent() {
        return event;
    }
}
