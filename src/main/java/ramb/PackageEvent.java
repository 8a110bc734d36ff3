/*
 * Immutable value describing one package change. It exposes only getters and stores the label in
 * place of a separate package name.
 */
package ramb;

import android.graphics.drawable.Drawable;

/**
 * A package was added or removed: the action and the app's label (its package name when removed),
 * icon and size.
 */
public class PackageEvent {
    private final String label;
    private final Drawable icon;
    private final long size;
    private final String action;

    public PackageEvent(String packageName, String action) {
        // Used when only the package name is known: the name doubles as the label, the icon is
        // null and the size is 0.
        this(packageName, packageName, null, 0, action);
    }

    public PackageEvent(String packageName, String label, Drawable icon, long size, String action) {
        this.label = label;
        this.icon = icon;
        this.size = size;
        this.action = action;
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
