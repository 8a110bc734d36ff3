/*
 * Static helpers for app-list selection. They read the selected state of ProcessInfo items and
 * tell the activity about it by sending a Message whose what is the caller's code and whose obj is
 * a ResultCode.
 */
package ramb;

import android.os.Message;

import java.util.List;
import java.util.Set;

/**
 * Selection in the app lists: whether select-all may toggle, and the messages that tell the
 * screen whether something is selected (a ResultCode, valid when it is).
 */
public class SelectionHelper {
    public static boolean canToggle(List<ProcessInfo> items) {
        // isAllSelected returns true for an empty list, so this check is what tells an empty list
        // apart.
        return !items.isEmpty();
    }

    /**
     * Whether every item is selected, so that select-all deselects them rather than selecting the
     * rest.
     */
    public static boolean isAllSelected(List<ProcessInfo> items) {
        for (ProcessInfo item : items) {
            if (!item.isSelected()) {
                return false;
            }
        }
        return true;
    }

    public static void postAllSelected(BaseActivity2 activity, int what, boolean allSelected) {
        // Here the ResultCode's flag means that all items are selected, not merely some.
        post(activity, what, allSelected);
    }

    /**
     * Rebuilds the selected packages from the items, then posts whether any is selected.
     */
    public static void postSelectionChanged(BaseActivity2 activity, int what, Set<String> selected, List<ProcessInfo> items) {
        // The set is emptied and refilled, so it ends up holding exactly the selected package
        // names. A package that appears twice is stored once.
        selected.clear();
        for (ProcessInfo item : items) {
            if (item.isSelected()) {
                selected.add(item.getPackageName());
            }
        }
        post(activity, what, !selected.isEmpty());
    }

    private static void post(BaseActivity2 activity, int what, boolean valid) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = new ResultCode(valid);
        activity.sendMessage(msg);
    }
}
