/*
 * Static helpers that read display metrics and the ABI list from Build.
 */
package ramb;

import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Device figures for DeviceInfo.
 */
public class DeviceUtils {
    public static int getDensityDpi(DisplayMetrics metrics) {
        return metrics.densityDpi;
    }

    /**
     * The device's second ABI, or null when it has only one.
     */
    public static String getSecondaryAbi() {
        // SUPPORTED_ABIS is ordered by preference, so index 1 is the device's second choice.
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 1 ? abis[1] : null;
    }
}
