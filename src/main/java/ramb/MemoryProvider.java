/*
 * Factory whose getters each return a new, empty event object; the events carry no figures of
 * their own, only which kind of refresh happened.
 */
package ramb;

/**
 * Makes the events that the data module reports.
 */
public class MemoryProvider {
    public MemoryData getMemoryData() {
        return new MemoryData();
    }

    public StorageData getStorageData() {
        return new StorageData();
    }

    public TemperatureEvent getTemperatureEvent() {
        return new TemperatureEvent();
    }

    public MemoryScanEvent getMemoryScanEvent() {
        return new MemoryScanEvent();
    }

    public AdLoadEvent getAdLoadEvent() {
        return new AdLoadEvent();
    }
}
