package ramb;

/**
 * Junk scan message: the picked size as text and in bytes.
 */
public class SelectedSizeMessage {
    private final String name;
    private final long time;

    public SelectedSizeMessage(String name, long time) {
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }
}
