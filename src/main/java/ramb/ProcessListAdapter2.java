/*
 * Shows scanned processes as one group in a grouped RecyclerView, with a header that sums up the
 * selection, a row per process and an empty footer. Selection lives in each ProcessInfo's selected
 * flag. Tapping a row or the header's select-all control flips flags, calls notifyDataChanged so
 * the header is rebound, and posts a message to the activity. Each header bind recomputes the
 * selected count and size and posts the size as message ht.
 */
package ramb;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import net.rocket.ram.boost.R;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;

public class ProcessListAdapter2 extends GroupedRecyclerViewAdapter {

    private final int groupCount = 1;
    private BaseActivity2 activity;
    /**
     * The adapter reads and changes the list it was given in place.
     */
    private List<ProcessInfo> items;
    /**
     * This set is filled only by toggleSelectAll when selecting all; toggleItem leaves it
     * unchanged.
     */
    private HashSet<String> selectedPackages;
    /**
     * This holds the outcome of the last toggleSelectAll and is posted with message hs.
     */
    private boolean allSelected;

    public ProcessListAdapter2(BaseActivity2 activity, List<ProcessInfo> items){
        super(activity);
        this.activity = activity;
        this.items = items;
        selectedPackages = new HashSet<>();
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
    public boolean hasHeader(int section) {
        return true;
    }

    @Override
    public boolean hasFooter(int section) {
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.bt;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.bh;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.bu;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // The size sums bytes in a long before conversion, so large totals do not overflow as an
        // int would.
        long clearSize = 0;
        int selectedNum =0;
        for(int i=0;i<items.size();i++){
            if(items.get(i).isSelected()){
                clearSize += items.get(i).getSize();
                selectedNum +=1;
            }
        }
         ImageView selectState = holder.get(R.id.ex);
        // The control is selected and disabled when all items are selected. It is unselected and
        // disabled when none are selected, including an empty list, where 0 equals size. It is
        // enabled only for a partial selection; for example, 2 of 3 selected.
        if(items.size() == selectedNum && selectedNum !=0){
            selectState.setSelected(true);
            selectState.setEnabled(false);
        }else if (selectedNum==items.size() || selectedNum == 0){
            selectState.setSelected(false);
            selectState.setEnabled(false);
        }else{
            selectState.setSelected(false);
            selectState.setEnabled(true);
        }

        double temp = clearSize;
        // Conversion to megabytes at two decimals, half up: 3,000,000 bytes becomes 2.86.
        double size = new BigDecimal((temp / 1024 / 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        Message message = Message.obtain();
        message.what = R.id.ht;
        message.obj = new DoubleHolder(size);
        // This post happens on every header bind, which each notifyDataChanged triggers.
        activity.sendMessage(message);
        holder.setText(R.id.ov, Strings.get(mContext,R.string.fr));
        holder.setText(R.id.ou,""+selectedNum);
        holder.get(R.id.fa).setOnClickListener(view -> onSelectAllClicked(view));
    }

    private void onSelectAllClicked(View view) {
        // SelectionHelper.canToggle gates the toggle; when it returns false, no flags change and
        // no message is sent.
        if(SelectionHelper.canToggle(items)){
            toggleSelectAll();
            SelectionHelper.postAllSelected(activity, R.id.hs,allSelected);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        ProcessInfo item = items.get(childPosition);
        double temp = item.getSize();
        // The same rounding as the header: 1,572,864 bytes gives 1.5 and is shown as "1.5MB".
        double size = new BigDecimal((temp / 1024 / 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
         View selectImage = holder.get(R.id.f4);
        selectImage.setSelected(item.isSelected());
        holder.setText(R.id.ou,size+"MB");
        holder.setText(R.id.oq,item.getLabel());
        holder.setText(R.id.ot,item.getPackageName());
        holder.setImageDrawable(R.id.f3,item.getIcon());

        // The whole row, not just the check image, is the tap target.
        holder.get(R.id.ky).setOnClickListener(view -> onChildClicked(item,view));
    }

    private void onChildClicked(ProcessInfo item, View view) {
        toggleItem(item);
        // The set passed here reflects only the last select-all, since toggleItem does not update
        // it.
        SelectionHelper.postSelectionChanged(activity, R.id.hs,selectedPackages,items);
    }

    public void toggleItem(ProcessInfo item){
        item.setSelected(!item.isSelected());
        // notifyDataChanged rebinds the header too, which recounts the selection and posts a fresh
        // size.
        notifyDataChanged();
    }

    public void toggleSelectAll(){
        selectedPackages.clear();
        // Selects all unless every item is already selected. Packages are recorded only when
        // selecting all; clearing leaves the set empty.
        allSelected = !SelectionHelper.isAllSelected(items);
        if(allSelected){
            for(int i=0;i<items.size();i++){
                items.get(i).setSelected(true);
                selectedPackages.add(items.get(i).getPackageName());
            }
        }else{
            for(int i=0;i<items.size();i++){
                items.get(i).setSelected(false);
            }
        }
        // A single refresh after all flags change avoids one rebind per item.
        notifyDataChanged();
    }

    public HashSet<String> getSelectedPackages(){
        return selectedPackages;
    }

}
