/*
 * Immutable record of a junk group tap, holding the expanded state and the group's position
 * exactly as given when it was built.
 */
package ramb;

/**
 * A tap on a junk group: whether it was expanded, and its position.
 */
public class GroupToggleMessage {
    private final boolean expanded;
    private final int groupPosition;

    public GroupToggleMessage(boolean expanded, int groupPosition) {
        this.expanded = expanded;
        this.groupPosition = groupPosition;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getGroupPosition() {
        return groupPosition;
    }
}
