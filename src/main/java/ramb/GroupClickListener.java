package ramb;

import android.os.Message;
import android.view.View;

import net.rocket.ram.boost.R;

/**
 * Posts the expanded state captured at bind time, together with the group index, as an hm message.
 * The receiver decides whether to expand or collapse.
 */
class GroupClickListener implements View.OnClickListener {
    final JunkExpandableAdapter adapter;
    final boolean checked;
    final int groupIndex;

    GroupClickListener(JunkExpandableAdapter adapter, boolean z, int i) {
        this.adapter = adapter;
        checked = z;
        groupIndex = i;
    }

    public void onClick(View v) {
        Message msg = Message.obtain();
        msg.what = R.id.hm;
        msg.obj = new GroupToggleMessage(checked, groupIndex);
        adapter.context.sendMessage(msg);
    }
}
