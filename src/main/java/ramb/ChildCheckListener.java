/*
 * Flips one junk row's checked flag when its check area is tapped, shows the new flag on that
 * row's checkbox, then has the adapter recompute and send the selected total.
 */
package ramb;

import android.view.View;

class ChildCheckListener implements View.OnClickListener {
    final JunkExpandableAdapter adapter;
    final JunkChild child;
    final JunkExpandableAdapter.ChildViewHolder holder;

    ChildCheckListener(JunkExpandableAdapter adapter, JunkChild junkChild, JunkExpandableAdapter.ChildViewHolder viewHolder) {
        this.adapter = adapter;
        child = junkChild;
        holder = viewHolder;
    }

    public void onClick(View v) {
        child.setChecked(!child.isChecked());
        holder.checkBox.setSelected(child.isChecked());
        adapter.updateSelectedSize();
    }
}
