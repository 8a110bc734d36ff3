/*
 * Module contract for loading apps, reading or saving settings and current info; every method may
 * throw.
 */
package ramb;

import java.util.List;

public interface AppDataService extends ModuleBase {
    List<AppItem> loadApps(String excludePkg) throws Exception;
    SettingsState getCurrentSettings() throws Exception;
    void saveSetting(String key, String value) throws Exception;
    AppItem getCurrentInfo() throws Exception;
}
