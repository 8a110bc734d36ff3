/*
 * Immutable description of one junk item as the scan builds it; the type code separates app caches
 * from files, and the two text getters give the line shown while the scan walks files or measures
 * caches.
 */
package ramb;

/**
 * A piece of junk: an app's cache (type 0, with its package) or a file (type 1 an APK, type 2
 * another file), with its path and size in bytes.
 */
public class JunkFile {
    private final int type;
    private final String name;
    private final String packageName;
    private final String path;
    /**
     * Size in bytes as given to the constructor; nothing here checks it against the file on disk.
     */
    private final long size;

    public JunkFile(int type, String name, String packageName, String path, long size) {
        this.type = type;
        this.name = name;
        this.packageName = packageName;
        this.path = path;
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    /**
     * What the scan shows while it walks the files.
     */
    public String getOverScanText() {
        return path;
    }

    /**
     * What the scan shows while it measures the app caches.
     */
    public String getSysCacheText() {
        return packageName;
    }
}
