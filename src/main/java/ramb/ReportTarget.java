/*
 * Single callback through which a reported event, its params and any result data arrive.
 */
package ramb;

/**
 * Receives the events that the modules report, such as a finished scan or a refreshed figure.
 */
public interface ReportTarget {
    void onEvent(Event event, EventParams params, Object data);
}
