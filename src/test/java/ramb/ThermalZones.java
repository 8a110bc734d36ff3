/*
 * Replaces CpuProvider's static thermal folder with the given one; being static, the change lasts
 * until use is called again.
 */
package ramb;

import java.io.File;

/**
 * Points CpuProvider at a test folder of thermal zones, so the host's own zones never count.
 */
public final class ThermalZones {
    private ThermalZones() {
    }

    public static void use(File dir) {
        CpuProvider.thermalDir = dir;
    }
}
