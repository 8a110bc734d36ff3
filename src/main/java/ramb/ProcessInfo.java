/*
 * Mutable entry for one package in a running-apps scan. size starts at 0 and grows through
 * addSize, once per process of the package. selected starts false for the UI to toggle.
 */
package ramb;

import android.graphics.drawable.Drawable;

/**
 * A running app: package, label, icon, memory in bytes and whether it is selected.
 */
public class ProcessInfo {
    private final String packageName;
    private final String label;
    private final Drawable icon;
    private long size;
    private boolean selected;

    public ProcessInfo(String packageName, String label, Drawable icon) {
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getSize() {
        return size;
    }

    /**
     * Package-private, so only code in ramb, such as the scanner, adds to the total.
     */
    void addSize(long bytes) {
        size += bytes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
