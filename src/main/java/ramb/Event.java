/*
 * The code starts at -1, so an event whose code was never set does not count as success.
 * Subclasses override handle.
 */
package ramb;

/**
 * An event reported to a ReportTarget. Code 0 means success.
 */
public abstract class Event {
    private int code = -1;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Runs the event's own follow-up work, if it has any.
     */
    public void handle() {
    }
}
