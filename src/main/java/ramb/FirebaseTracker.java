/*
 * Buffers events in memory in arrival order. takeEvents drains the buffer and restoreEvents puts a
 * batch back in front, so a returned batch keeps its place ahead of newer events. Every access to
 * the buffer is synchronized.
 */
package ramb;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the tracked events until LoggerModule uploads them. In debug mode each one is also
 * logged.
 */
public class FirebaseTracker {
    private final List<TrackEvent> events = new ArrayList<>();
    private boolean debugMode;

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void logSimpleEvent(String category, String action, String label) {
        logEvent(category, action, label, null);
    }

    public synchronized void logEvent(String category, String action, String label, Long value) {
        // A missing value is stored as -1.
        events.add(new TrackEvent(category, action, label, value == null ? -1 : value));
        if (debugMode) {
            Log.i("track", category + " " + action + " " + label + (value == null ? "" : " " + value));
        }
    }

    /**
     * Hands over the events recorded so far and forgets them.
     */
    synchronized List<TrackEvent> takeEvents() {
        List<TrackEvent> taken = new ArrayList<>(events);
        events.clear();
        return taken;
    }

    synchronized void restoreEvents(List<TrackEvent> taken) {
        // Inserted at index 0, so the older batch stays ahead of any events logged since it was
        // taken.
        events.addAll(0, taken);
    }
}
