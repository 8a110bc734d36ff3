/*
 * Front for the ad layer. It keeps one AdFunction per FunctionType and forwards load, release, ad
 * lookup and show-time calls to it. trigger adds the due check used for functions that open by
 * themselves.
 */
package ramb;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's ad layer: loads, hands out, shows and releases each function's ad, and triggers the
 * functions whose cards open on their own.
 */
public class AdManager {
    /**
     * Functions are created on first use and then kept, so a function's ad and request state last
     * across calls.
     */
    private final Map<FunctionType, AdFunction> functions = new HashMap<>();

    public AdFunction getFunction(FunctionType type) {
        AdFunction function = functions.get(type);
        if (function == null) {
            function = new AdFunction(type);
            functions.put(type, function);
        }
        return function;
    }

    public void load(FunctionType type) {
        getFunction(type).load();
    }

    public void release(FunctionType type) {
        getFunction(type).release();
    }

    public AdItem getAd(FunctionType type) {
        return getFunction(type).getAd();
    }

    public View getAdView(FunctionType type) {
        // The empty AdItem returns null here, so callers must handle a missing view.
        return getAd(type).getAdView();
    }

    /**
     * Loads the function's ad when the function is due; its ready message then opens its screen.
     */
    public void trigger(FunctionType type) {
        AdFunction function = getFunction(type);
        if (function.isDue()) {
            // The show time is stamped before loading. A second trigger inside the interval is
            // therefore skipped even if the first ad has not arrived yet.
            function.markShown();
            function.load();
        }
    }

    public void markShown(FunctionType type) {
        getFunction(type).markShown();
    }

    public AdFunction getExitFunction() {
        return getFunction(FunctionType.EXIT_APP);
    }

    /**
     * Whether scans leave the Facebook app out, as the function settings say.
     */
    public boolean isFacebookFiltered() {
        return FunctionStateStore.getInstance().isFacebookFiltered();
    }
}
