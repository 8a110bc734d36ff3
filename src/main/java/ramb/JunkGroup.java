/*
 * Mutable model of one junk list group whose setters return the group itself, so a group can be
 * built in one chained expression; its rows sit in a list the group owns and hands out directly.
 */
package ramb;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the junk list: title, icon, size text, whether it is picked and still loading, and
 * its rows.
 */
public class JunkGroup {
    /**
     * getChildren returns this list itself, so a caller that adds or removes rows changes the
     * group.
     */
    private final List<JunkChild> children = new ArrayList<>();
    private String title;
    private int iconRes;
    private String sizeText = "";
    private boolean checked;
    private boolean loading;

    public String getTitle() {
        return title;
    }

    public JunkGroup setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getIconRes() {
        return iconRes;
    }

    public JunkGroup setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public String getSizeText() {
        return sizeText;
    }

    public JunkGroup setSizeText(String sizeText) {
        this.sizeText = sizeText;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public JunkGroup setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public boolean isLoading() {
        return loading;
    }

    public JunkGroup setLoading(boolean loading) {
        this.loading = loading;
        return this;
    }

    /**
     * Adds a row, picked when the group is.
     */
    public void addChild(JunkFile file) {
        // Each row copies the group's pick flag as it is at this moment; a later setChecked on the
        // group leaves rows already added unchanged.
        children.add(new JunkChild(file, checked));
    }

    public JunkChild getChild(int index) {
        return children.get(index);
    }

    public List<JunkChild> getChildren() {
        return children;
    }
}
