/*
 * Carries a group index with its already formatted size text; neither can change after
 * construction.
 */
package ramb;

/**
 * Junk scan message: a group's size text.
 */
public class ChildSizeMessage {
    private final int group;
    private final String sizeText;

    public ChildSizeMessage(int group, String sizeText) {
        this.group = group;
        this.sizeText = sizeText;
    }

    public int getGroup() {
        return group;
    }

    public String getSizeText() {
        return sizeText;
    }
}
