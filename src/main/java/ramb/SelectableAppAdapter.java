/*
 * Lists scanned processes for a grouped RecyclerView as one group with a header and an empty
 * footer, so the user can select apps one by one or all at once. Selection lives in each
 * ProcessInfo's selected flag. toggleSelectAll also fills selectedKeys with package names. Every
 * change calls notifyDataChanged, so the header's select-all icon and the rows are rebound from
 * those flags. Clicks report the new state to the activity under R.id.hg through SelectionHelper.
 */
package ramb;

import android.view.View;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import net.rocket.ram.boost.R;

import java.util.HashSet;
import java.util.List;

public class SelectableAppAdapter extends GroupedRecyclerViewAdapter {
    private HashSet<String> selectedKeys;
    private BaseActivity2 activity;
    private String title;
    private List<ProcessInfo> items;
    private final int groupCount = 1;

    public SelectableAppAdapter(BaseActivity2 activity, List<ProcessInfo> items, String title) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.items = items;
        this.selectedKeys = new HashSet<>();
    }

    /**
     * Set by toggleSelectAll from the items: true when it selected them all.
     */
    private boolean allSelected;

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int i) {
        // There is only one group, so the group index is ignored and every item is a child of it.
        return items.size();
    }

    @Override
    public boolean hasHeader(int i) {
        return true;
    }

    @Override
    public boolean hasFooter(int i) {
        return true;
    }

    @Override
    public int getHeaderLayout(int i) {
        return R.layout.bn;
    }

    @Override
    public int getFooterLayout(int i) {
        return R.layout.bh;
    }

    @Override
    public int getChildLayout(int i) {
        return R.layout.bo;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        int selectCount = 0;
        for (int i=0;i<items.size();i++){
            if(items.get(i).isSelected()) selectCount++;
        }
        ImageView selectAll = (ImageView) holder.get(R.id.ex);
        // The count gives three header states. All of a non-empty list selected gives a selected,
        // disabled icon; some selected gives an unselected, enabled icon; none selected gives an
        // unselected, disabled icon. With 5 items and 2 selected the middle branch runs, and an
        // empty list falls to the last branch.
        if(items.size() == selectCount && selectCount != 0){
            selectAll.setSelected(true);
            selectAll.setEnabled(false);
        }else if(selectCount != items.size() && selectCount != 0){
            selectAll.setSelected(false);
            selectAll.setEnabled(true);
        }else if(selectCount == 0){
            selectAll.setSelected(false);
            selectAll.setEnabled(false);
        }
        holder.setText(R.id.ok, title);
        holder.setText(R.id.on, String.valueOf(items.size()));
        // The click is taken on the R.id.fa area, not on the icon whose state was just set.
        holder.get(R.id.fa).setOnClickListener(v -> onSelectAllClicked(v));
    }

    private void onSelectAllClicked(View v) {
        // The toggle runs and is reported only when SelectionHelper.canToggle accepts the current
        // items.
        if (SelectionHelper.canToggle(items)) {
            toggleSelectAll();
            SelectionHelper.postAllSelected(activity,R.id.hg, allSelected);
        }
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, int childPosition) {
        final ProcessInfo curItem = items.get(childPosition);
        holder.get(R.id.f4).setSelected(curItem.isSelected());
        holder.setText(R.id.oq, curItem.getLabel());
        holder.setImageDrawable(R.id.f2, curItem.getIcon());
        holder.get(R.id.ku).setOnClickListener(v -> onChildClicked(curItem, v));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    private void onChildClicked(ProcessInfo item, View view) {
        toggleItem(item);
        // SelectionHelper rebuilds selectedKeys from the items' flags.
        SelectionHelper.postSelectionChanged(activity, R.id.hg, selectedKeys, items);
    }

    public void toggleItem(ProcessInfo item) {
        item.setSelected(!item.isSelected());
        notifyDataChanged();
    }

    public void toggleSelectAll() {
        selectedKeys.clear();
        // The new state is the opposite of the current one: a fully selected list is cleared, and
        // anything else becomes fully selected.
        allSelected = !SelectionHelper.isAllSelected(items);
        if (allSelected) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(true);
                // Package names go into a HashSet, so processes of the same package add one key;
                // when clearing, the set stays empty after the clear above.
                selectedKeys.add(items.get(i).getPackageName());
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(false);
            }
        }
        notifyDataChanged();
    }

    public HashSet<String> getSelectedKeys() {
        // Returns the adapter's own set, so callers see later toggles and any change they make
        // alters it.
        return selectedKeys;
    }

}
