/*
 * Divides by 1024 until the value is under 1024 or the unit reaches GB, then prints one decimal
 * with an English locale. For example, 1,572,864 bytes gives 1536.0 KB, then 1.5, printed as
 * "1.5MB".
 */
package ramb;

import java.util.Locale;

/**
 * Formats a size in bytes: "0B", "512B", "1.5KB", "12.3MB", "1.2GB".
 */
public class SizeFormatter {
    public static String format(long bytes) {
        // Below 1024 the plain byte count is returned without a decimal; negative values also land
        // here.
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        // The loop stops at GB, so 2 TB prints as "2048.0GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ENGLISH, "%.1f%s", value, units[unit]);
    }
}
