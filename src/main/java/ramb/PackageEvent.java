package ramb;

import android.graphics.drawable.Drawable;

/**
 * A package was added or removed: its name, the action and, when added, its label, icon and size.
 */
public class PackageEvent {
    private final String packageName;
    private final String label;
    private final Drawable icon;
    private final long size;
    private final String action;

    public PackageEvent(String packageName, String action) {
        this(packageName, packageName, null, 0, action);
    }

    public PackageEvent(String packageName, String label, Drawable icon, long size, String action) {
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
        this.size = size;
        this.action = action;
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

    public String getAction() {
        return action;
    }
}
