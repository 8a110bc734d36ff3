/*
 * Immutable holder of one validity flag, which SelectionHelper sends as a Message's obj.
 */
package ramb;

/**
 * Whether a selection can go on: valid when something is selected.
 */
public class ResultCode {
    private final boolean valid;

    public ResultCode(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }
}
