/*
 * RecyclerView adapter showing processes as one group with a header, one row per ProcessInfo and
 * an empty footer. Each item keeps its own selected flag, while selectedKeys holds package names.
 * That set is rebuilt by toggleAll, or by SelectionHelper after a row click. Header and row clicks
 * change the selection, refresh the list and post the new state to the host activity under
 * R.id.hj. The items list belongs to the caller, which may refill it before asking for a refresh.
 */
package ramb;

import android.view.View;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.HashSet;
import java.util.List;

import net.rocket.ram.boost.R;

public class ProcessListAdapter extends GroupedRecyclerViewAdapter {
    /**
     * The caller's own list object; its size drives the child count.
     */
    private List<ProcessInfo> items;
    private String title;
    private HashSet<String> selectedKeys;
    private BaseActivity2 host;
    /**
     * Result of the last toggleAll: true if it checked every item.
     */
    private boolean allSelected;
    private final int groupCount = 1;

    public ProcessListAdapter(
            BaseActivity2 activity, List<ProcessInfo> itemList, String title) {
        super(activity);
        this.host = activity;
        this.title = title;
        this.items = itemList;
        selectedKeys = new HashSet<>();
    }

    @Override
    public int getGroupCount() {
        return groupCount;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return items.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.bn;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.bh;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.bo;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        int selectedCount = 0;
        for (int j = 0; j < items.size(); j++) {
            if (items.get(j).isSelected()) {
                selectedCount++;
            }
        }

        ImageView selectAllButton = (ImageView) holder.get(R.id.ex);
        // Three states, shown here with 3 items. All 3 checked gives selected and disabled; 1 or 2
        // checked gives unselected and enabled; 0 checked, or an empty list, gives unselected and
        // disabled.
        if (items.size() == selectedCount && selectedCount != 0) {
            selectAllButton.setSelected(true);
            selectAllButton.setEnabled(false);
        } else if (selectedCount != items.size() && selectedCount != 0) {
            selectAllButton.setSelected(false);
            selectAllButton.setEnabled(true);
        } else {
            selectAllButton.setSelected(false);
            selectAllButton.setEnabled(false);
        }
        holder.setText(R.id.ok, title);
        // The header shows the total item count, not the number checked.
        holder.setText(R.id.on, String.valueOf(items.size()));

        // Clicks are taken on fa rather than on the ex image whose enabled state is set above.
        holder.get(R.id.fa)
                .setOnClickListener(v -> onSelectAllClick(v));
    }

    private void onSelectAllClick(View v) {
        // SelectionHelper decides whether toggling is allowed; if not, nothing changes and nothing
        // is posted.
        boolean canToggle = SelectionHelper.canToggle(items);
        if (!canToggle) {
            return;
        }
        toggleAll();
        // allSelected now holds the state toggleAll just applied.
        SelectionHelper.postAllSelected(host, R.id.hj, allSelected);
    }

    @Override
    public void onBindChildViewHolder(
            BaseViewHolder holder, int groupPosition, int childPosition) {
        ProcessInfo item = items.get(childPosition);

        holder.get(R.id.f4).setSelected(item.isSelected());
        holder.setText(R.id.oq, item.getLabel());
        holder.setImageDrawable(R.id.f2, item.getIcon());
        // The lambda captures the bound item, so a click toggles that object rather than looking
        // it up by position.
        holder.get(R.id.ku).setOnClickListener((view) -> {
            onItemClick(item, view);
        });
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    private void onItemClick(ProcessInfo item, View view) {
        toggleItem(item);
        // Posts under R.id.hj, the same id the select-all click uses.
        SelectionHelper.postSelectionChanged(host,  R.id.hj, selectedKeys, items);
    }

    /**
     * Flips only the item's own flag. selectedKeys is not changed here; the click then has
     * SelectionHelper rebuild it.
     */
    public void toggleItem(ProcessInfo item) {
        item.setSelected(!item.isSelected());
        // notifyDataChanged rebinds the header as well, so its select-all state follows the new
        // count.
        notifyDataChanged();
    }

    /**
     * The set is cleared first so no keys from an earlier pass remain. Unless every item is
     * already checked, it checks all (and adds every key); else it unchecks all (leaving the set
     * empty).
     */
    public void toggleAll() {
        selectedKeys.clear();
        allSelected = !SelectionHelper.isAllSelected(items);
        int i;
        if (allSelected) {
            for (i = 0; i < items.size(); i++) {
                (items.get(i)).setSelected(true);
                // Keys are package names, so two items with the same package give one entry.
                selectedKeys.add(items.get(i).getPackageName());
            }
        } else {
            for (i = 0; i < items.size(); i++) {
                (items.get(i)).setSelected(false);
            }
        }
        notifyDataChanged();
    }

    public HashSet<String> getSelectedKeys() {
        // Returns the field itself, so later toggles show up in the returned set.
        return selectedKeys;
    }
}
