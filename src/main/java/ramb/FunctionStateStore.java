/*
 * Keeps a map from function key to FunctionState in memory, rebuilt in full on each parse.
 * getState returns null until load or update has run. load prefers the JSON saved by the last
 * update and falls back to the bundled asset. update parses first and saves only if parsing
 * succeeds, so malformed JSON never replaces the stored copy.
 */
package ramb;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The function settings: the defaults shipped in assets/functions.json, replaced by the last
 * settings fetched from the backend (kept in Preferences). Stored show times live in getStore().
 */
public class FunctionStateStore {
    private static FunctionStateStore instance;
    private final ViewContext context;
    private final Map<String, FunctionState> states = new HashMap<>();
    private boolean facebookFiltered;
    private boolean loaded;

    private FunctionStateStore(ViewContext context) {
        this.context = context;
    }

    public static synchronized FunctionStateStore getInstance() {
        // A new store is made whenever ViewContext returns a different instance. That drops all
        // parsed states, so load must run again afterwards.
        if (instance == null || instance.context != ViewContext.getInstance()) {
            instance = new FunctionStateStore(ViewContext.getInstance());
        }
        return instance;
    }

    public void load() throws Exception {
        String json = getStore().getString("FUNCTION_CONFIG", "");
        // An empty stored string means nothing was ever saved. JSON errors and asset read failures
        // are passed on to the caller.
        parse(json.isEmpty() ? readAsset(context, "functions.json") : json);
    }

    /**
     * Takes settings fetched from the backend and keeps them for the next start.
     */
    public void update(String json) throws JSONException {
        parse(json);
        getStore().putString("FUNCTION_CONFIG", json);
    }

    private void parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONObject functions = root.getJSONObject("functions");
        // Cleared first, so any function missing from the new JSON disappears.
        states.clear();
        for (Iterator<String> keys = functions.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject function = functions.getJSONObject(key);
            List<Item> items = new ArrayList<>();
            // items and options are optional. A missing items array gives an empty list and a
            // missing options object gives an empty map.
            JSONArray itemArray = function.optJSONArray("items");
            for (int i = 0; itemArray != null && i < itemArray.length(); i++) {
                JSONObject item = itemArray.getJSONObject(i);
                ItemConfig config = new ItemConfig(item.optString("type"), item.optString("name"));
                // The type "function" makes a TriggerFunction. Any other type, including a missing
                // one read as an empty string, makes a ConfiguredItem.
                items.add("function".equals(config.getType())
                        ? new TriggerFunction(context, config) : new ConfiguredItem(context, config));
            }
            Map<String, String> options = new HashMap<>();
            JSONObject optionObject = function.optJSONObject("options");
            for (Iterator<String> names = optionObject == null ? null : optionObject.keys();
                 names != null && names.hasNext(); ) {
                String name = names.next();
                // Numbers and booleans are stored as their text, so true becomes "true".
                options.put(name, optionObject.getString(name));
            }
            // enabled is false when absent.
            states.put(key, new FunctionState(function.optBoolean("enabled"), (float) function.optDouble("interval_hours", 0),
                    items, options));
        }
        facebookFiltered = root.optBoolean("facebook_filter");
        loaded = true;
    }

    /**
     * try-with-resources closes the asset stream even if reading fails.
     */
    static String readAsset(Context context, String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            return NetworkUtils.readAll(in);
        }
    }

    public FunctionState getState(String key) {
        return states.get(key);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isAdEnabled(FunctionType type) {
        // Reads the ad manager's function for this type, not the states parsed here.
        return type.getFunction().isEnabled();
    }

    public boolean isFacebookFiltered() {
        return facebookFiltered;
    }

    public Preferences getStore() {
        return Preferences.getInstance();
    }
}
