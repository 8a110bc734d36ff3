/*
 * Returns false at the first unpicked row in any group and true otherwise, so an empty list, or
 * groups with no rows, also give true.
 */
package ramb;

import java.util.List;

/**
 * Whether a clean left the phone clean: every item of every group was picked.
 */
public class JunkSaverUtils {
    public static boolean shouldShowSaver(List<JunkGroup> groups) {
        for (JunkGroup group : groups) {
            for (JunkChild child : group.getChildren()) {
                if (!child.isChecked()) {
                    return false;
                }
            }
        }
        return true;
    }
}
