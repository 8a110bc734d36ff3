package ramb;

/**
 * Junk scan message: a group's size text (code is the group).
 */
public class ChildSizeMessage {
    private final int code;
    private final String message;

    public ChildSizeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
