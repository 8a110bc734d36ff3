/*
 * Keeps one bus per current ViewContext. Each posted object is delivered synchronously, on the
 * posting thread, to every subscriber in registration order.
 */
package ramb;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus: posted objects go to every registered subscriber.
 */
public class StateBus {
    private static StateBus instance;
    private final ViewContext context;
    private final List<Subscriber> subscribers = new ArrayList<>();

    public interface Subscriber {
        void onEvent(Object event);
    }

    private StateBus(ViewContext context) {
        this.context = context;
    }

    public static synchronized StateBus getDefault() {
        // A changed ViewContext gives a fresh bus with no subscribers, so earlier registrations
        // stop receiving posts.
        if (instance == null || instance.context != ViewContext.getInstance()) {
            instance = new StateBus(ViewContext.getInstance());
        }
        return instance;
    }

    public void register(Subscriber subscriber) {
        // Registering the same subscriber twice makes it receive each event twice.
        subscribers.add(subscriber);
    }

    public void post(Object event) {
        // Iterates over a copy, so a subscriber may register others during delivery; they receive
        // only later posts.
        for (Subscriber subscriber : new ArrayList<>(subscribers)) {
            subscriber.onEvent(event);
        }
    }
}
