/*
 * Backs an expandable list of junk groups and their entries, held in a List shared by reference
 * with the caller. Row binding goes through view holders and attaches fresh click listeners on
 * every bind. Those listeners change checked flags and call updateSelectedSize, which sums the
 * checked sizes and sends them to the activity as an R.id.hl message. Scan updates change the
 * groups in place and end with notifyDataSetChanged so the list redraws.
 */
package ramb;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.rocket.ram.boost.R;

import java.io.File;
import java.util.List;

/**
 * Two-level list of junk: the groups and their rows.
 */
public class JunkExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * GroupCheckListener reads and replaces entries here directly. getGroupCount tolerates a null
     * list, but the other accessors do not.
     */
    List<JunkGroup> groups;
    BaseActivity2 context;
    private PackageManager packageManager;
    /**
     * Copied from the last result passed to setData.
     */
    private long totalSize;

    static class GroupViewHolder {
        RelativeLayout groupRow;
        RelativeLayout toggleArea;
        ImageView arrowView;
        ImageView groupCheckBox;
        ImageView groupIconView;
        TextView groupSizeView;
        TextView titleView;
        LinearLayout expandArea;
        ScanProgressView indicatorView;
    }

    static class ChildViewHolder {
        LinearLayout headerLayout;
        RelativeLayout container;
        RelativeLayout checkArea;
        ImageView checkBox;
        ImageView iconView;
        TextView nameView;
        TextView sizeView;
    }

    public JunkExpandableAdapter(BaseActivity2 context, List<JunkGroup> groups) {
        this.context = context;
        this.groups = groups;
        packageManager = context.getPackageManager();
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children list is null counts as having no children.
        if (groups.get(groupPosition).getChildren() == null) {
            return 0;
        }
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Requires the group to have a children list; a null list throws here.
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, and hasStableIds declares them stable.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;

        if (null == convertView) {
            // Inflation and lookups happen only for a fresh view; a recycled view reuses the
            // holder stored in its tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.bq, parent, false);
            holder = new GroupViewHolder();
            // The progress indicator is created in code at 15dp square, centered vertically, and
            // added only at inflation, so a recycled row never gets a second one.
            holder.indicatorView = new ScanProgressView(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(context, 15), DimenUtils.dpToPx(context, 15));
            lp.addRule(RelativeLayout.CENTER_VERTICAL);

            ((ViewGroup)convertView.findViewById(R.id.kz)).addView(holder.indicatorView, lp);
            holder.groupRow = convertView.findViewById(R.id.kx);
            holder.toggleArea = convertView.findViewById(R.id.l1);
            holder.arrowView = convertView.findViewById(R.id.f0);
            holder.groupCheckBox = convertView.findViewById(R.id.ex);
            holder.titleView = convertView.findViewById(R.id.p1);
            holder.groupIconView = convertView.findViewById(R.id.f2);
            holder.groupSizeView = convertView.findViewById(R.id.or);
            holder.expandArea = convertView.findViewById(R.id.g0);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        if (null != holder.arrowView) {
            holder.arrowView.setImageDrawable(this.context.getResources().getDrawable(
                    isExpanded ? R.drawable.ge : R.drawable.gi));
        }
        JunkGroup item = groups.get(groupPosition);
        holder.titleView.setText(item.getTitle());
        holder.groupIconView.setImageResource(item.getIconRes());
        holder.groupSizeView.setText(item.getSizeText());
        // While a group is loading, its checkbox is hidden and the progress indicator is shown in
        // its place.
        holder.groupCheckBox.setVisibility(item.isLoading() ? View.GONE : View.VISIBLE);
        // A group whose size text is exactly "0B" shows an unselected checkbox even when its flag
        // is checked; the flag itself is not changed.
        if (item.getSizeText().equals("0B")) {
            holder.groupCheckBox.setSelected(false);
        } else {
            holder.groupCheckBox.setSelected(item.isChecked());
        }

        holder.indicatorView.setVisibility(item.isLoading() ? View.VISIBLE : View.GONE);
        // Listeners are rebuilt on every bind so they carry this position and expansion state, not
        // those of the row the view was recycled from.
        holder.expandArea.setOnClickListener(new GroupClickListener(this, isExpanded, groupPosition));
        holder.toggleArea.setOnClickListener(new GroupCheckListener(this, item, groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        ChildViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bp, parent, false);
            holder = new ChildViewHolder();
            holder.headerLayout = convertView.findViewById(R.id.fu);
            holder.container = convertView.findViewById(R.id.kw);
            holder.checkArea = convertView.findViewById(R.id.l0);
            holder.checkBox = convertView.findViewById(R.id.f4);
            holder.iconView = convertView.findViewById(R.id.f3);
            holder.nameView = convertView.findViewById(R.id.oq);
            holder.sizeView = convertView.findViewById(R.id.ou);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        JunkChild item = groups.get(groupPosition).getChild(childPosition);
        JunkFile child = item.getFile();
        // An entry with no file is returned without rebinding its views.
        if (child != null) {
            holder.sizeView.setText(SizeFormatter.format(child.getSize()));
            holder.checkBox.setSelected(item.isChecked());

            // types 1 and 2 carry a file path, type 0 an installed package
            switch (item.getType()) {
                case 1:
                case 2:
                    FileIconLoader.load(new File(child.getPath()),holder.iconView);
                    holder.nameView.setText(child.getName());
                    break;
                case 0:
                    Drawable drawable;
                    String name;
                    try {
                        // The name and icon come from the installed app. If the package is no
                        // longer installed, the stored name and a default icon are used instead.
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(child.getPackageName(), 0);
                        drawable = applicationInfo.loadIcon(packageManager);
                        name = applicationInfo.loadLabel(packageManager).toString();
                        holder.iconView.setImageDrawable(drawable);
                        holder.nameView.setText(name);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        holder.nameView.setText(child.getName());
                        holder.iconView.setImageResource(R.mipmap.b);
                    }
                    break;
                default:
                    // Any other type gets the stored name and a generic icon.
                    holder.nameView.setText(child.getName());
                    holder.iconView.setImageResource(R.drawable.h6);
                    break;
            }

            holder.checkArea.setOnClickListener(new ChildCheckListener(this, item, holder));
            // Giving the header a listener makes it clickable, so taps on it are consumed there
            // and do nothing.
            holder.headerLayout.setOnClickListener(new NoOpClickListener(this));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    final void updateSelectedSize() {
        // For example, checked entries of 1,048,576 and 2,048 bytes give 1,050,624, which is sent
        // both formatted and raw. Unchecked entries and entries without a file add nothing.
        long selectedSize = 0;
        for (int i = 0; i < groups.size(); i++) {
            JunkGroup group = groups.get(i);
            if (group.getChildren() != null) {
                for (JunkChild child : group.getChildren()) {
                    if (child.isChecked()) {
                        if (child.getFile() != null) {
                            selectedSize += child.getFile().getSize();
                        }
                    }
                }
            }
        }
        Message msg = Message.obtain();
        msg.what = R.id.hl;
        msg.obj = new SelectedSizeMessage(SizeFormatter.format(selectedSize), selectedSize);
        // JunkCleanPresenter.handleMessage's R.id.hl case passes the size text and the byte count
        // to the view.
        context.sendMessage(msg);
    }

    public void setAllLoading() {
        // Marking every group as loading hides all checkboxes and shows every indicator until
        // setGroupLoaded clears each group.
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setLoading(true);
        }
        notifyDataSetChanged();
    }

    public void setGroupLoaded(int groupPosition) {
        // groupPosition must be a valid index, or get throws.
        groups.get(groupPosition).setLoading(false);
        notifyDataSetChanged();
    }

    public void setGroupSizeText(int groupIndex, String size) {
        getGroupAt(groupIndex).setSizeText(size);
        notifyDataSetChanged();
    }

    public JunkGroup getGroupAt(int index) {
        return groups.get(index);
    }

    public void setData(JunkScanResult result) {
        // Result list i is appended to group i, following the fixed category order. Existing
        // children are kept rather than cleared, and a group whose list is null is left as it is.
        totalSize = result.getTotalSize();
        for (int i = 0; i<groups.size(); i++) {
            JunkGroup group = groups.get(i);
            List<JunkFile> children = result.getChildren(i);
            if (children != null) {
                for (int j = 0; j < children.size(); j++) {
                    group.addChild(children.get(j));
                }
            }
            groups.set(i,group);
        }
        notifyDataSetChanged();
    }

    public List<JunkGroup> getGroups() {
        return groups;
    }

    public long getTotalSize() {
        return totalSize;
    }

}
