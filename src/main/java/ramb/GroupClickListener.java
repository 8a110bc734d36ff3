/*
 * Turns a tap on a group's expand area into a message sent through the activity;
 * JunkCleanPresenter.handleMessage has the matching R.id.hm case, which calls toggleGroup.
 */
package ramb;

import android.os.Message;
import android.view.View;

import net.rocket.ram.boost.R;

class GroupClickListener implements View.OnClickListener {
    final JunkExpandableAdapter adapter;
    /**
     * The expansion state as it was when the row was bound. getGroupView builds a new listener on
     * every bind, so this value follows the current state.
     */
    final boolean expanded;
    final int groupIndex;

    GroupClickListener(JunkExpandableAdapter adapter, boolean expanded, int groupIndex) {
        this.adapter = adapter;
        this.expanded = expanded;
        this.groupIndex = groupIndex;
    }

    public void onClick(View v) {
        Message msg = Message.obtain();
        msg.what = R.id.hm;
        msg.obj = new GroupToggleMessage(expanded, groupIndex);
        adapter.context.sendMessage(msg);
    }
}
