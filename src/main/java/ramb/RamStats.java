/*
 * Mutable holder whose percent starts at 0. The setter is package-private, so only ramb code
 * updates it.
 */
package ramb;

/**
 * The used share of RAM in percent.
 */
public class RamStats {
    private int usedPercent;

    public int getUsedPercent() {
        return usedPercent;
    }

    void setUsedPercent(int usedPercent) {
        this.usedPercent = usedPercent;
    }
}
