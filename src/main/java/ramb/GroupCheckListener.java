/*
 * Handles a tap on a group's check area. It flips the group's checked flag, gives every child the
 * same flag, writes the group back at its index, recomputes the selected total and refreshes the
 * list so all rows redraw with the new flags.
 */
package ramb;

import android.view.View;

class GroupCheckListener implements View.OnClickListener {
    final JunkExpandableAdapter adapter;
    final JunkGroup group;
    final int groupIndex;

    GroupCheckListener(JunkExpandableAdapter adapter, JunkGroup junkGroup, int i) {
        this.adapter = adapter;
        group = junkGroup;
        groupIndex = i;
    }

    public void onClick(View v) {
        group.setChecked(!group.isChecked());
        // A group whose children list is null changes only its own flag.
        if (group.getChildren() != null) {
            int i;
            if (group.isChecked()) {
                i = 0;
                while (i < group.getChildren().size()) {
                    group.getChild(i).setChecked(true);
                    i++;
                }
            } else {
                i = 0;
                while (i < group.getChildren().size()) {
                    group.getChild(i).setChecked(false);
                    i++;
                }
            }
        }
        adapter.groups.set(groupIndex, group);
        adapter.updateSelectedSize();
        adapter.notifyDataSetChanged();
    }
}
