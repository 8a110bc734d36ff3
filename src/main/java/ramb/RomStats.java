/*
 * Holds one used-percent value: package code sets it, and any caller may read it.
 */
package ramb;

/**
 * The used share of ROM (the data partition) in percent.
 */
public class RomStats {
    private int usedPercent;

    public int getUsedPercent() {
        return usedPercent;
    }

    void setUsedPercent(int usedPercent) {
        this.usedPercent = usedPercent;
    }
}
