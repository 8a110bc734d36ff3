/*
 * Holds one progress value: package code sets it, and any caller reads it.
 */
package ramb;

/**
 * A progress in percent.
 */
public class ScanProgress {
    private int progress;

    public int getProgress() {
        return progress;
    }

    void setProgress(int progress) {
        this.progress = progress;
    }
}
