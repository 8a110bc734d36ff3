/*
 * Holds one function's ad state and reports progress as messages on ViewContext, with the function
 * key as the message obj. Settings come from FunctionStateStore, and a local on/off override plus
 * the last show time live in Preferences under keys built from the function key.
 * setRequesting(true) or load() starts loading. onLoaded posts the ready message and shows the ad
 * if a show was requested. release() returns the slot to an empty AdItem.
 */
package ramb;

import android.os.Message;
import android.text.format.DateUtils;

import java.util.Collections;
import java.util.Map;

import net.rocket.ram.boost.R;

/**
 * One function of the ad layer: its settings, its ad and when it was last shown. Loading posts
 * R.id.h4 (R.id.h9 for an interstitial) with the key when the ad is ready, R.id.h8 when the
 * function is off; closing posts R.id.h3.
 */
public class AdFunction implements RequestableAd {
    private final FunctionType type;
    /**
     * Never null. It starts as the empty AdItem and goes back to one on release.
     */
    private AdItem ad;
    /**
     * Set when the ad should be shown as soon as it is ready. onLoaded clears it before showing,
     * so one request leads to at most one show.
     */
    private boolean requesting;

    AdFunction(FunctionType type) {
        this.type = type;
        this.ad = new AdItem();
    }

    public FunctionState getState() {
        return FunctionStateStore.getInstance().getState(type.getKey());
    }

    public boolean isEnabled() {
        FunctionState state = getState();
        // Both the remote settings and the local override must allow the function. Missing
        // settings count as off.
        return state != null && state.isEnabled()
                && Preferences.getInstance().getBoolean(type.getKey() + "_enabled", true);
    }

    /**
     * Switches the function off (or on again) on this device, whatever its settings say.
     */
    public void setEnabled(boolean enabled) {
        Preferences.getInstance().putBoolean(type.getKey() + "_enabled", enabled);
    }

    public Map<String, String> getOptions() {
        FunctionState state = getState();
        // When no settings are loaded, this returns an empty map, so callers can look up options
        // without a null check.
        return state == null ? Collections.<String, String>emptyMap() : state.getOptions();
    }

    public AdItem getAd() {
        return ad;
    }

    @Override
    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
        // Passing false only cancels a pending show. A load already under way keeps going.
        if (requesting) {
            load();
        }
    }

    void load() {
        // When the function is off, only R.id.h8 is posted, and the current ad is left as it is.
        if (!isEnabled()) {
            post(R.id.h8);
            return;
        }
        // An ad that is already loaded is reported again rather than fetched a second time.
        if (ad.isLoaded()) {
            onLoaded();
        } else if (!(ad instanceof NativeAdItem) || !((NativeAdItem) ad).isLoading()) {
            // A new NativeAdItem is made only when no native load is in progress, so repeated
            // calls do not start parallel loads.
            ad = new NativeAdItem(this);
        }
    }

    void onLoaded() {
        post(type.isInterstitial() ? R.id.h9 : R.id.h4);
        if (requesting) {
            requesting = false;
            ad.show();
        }
    }

    public void onClosed() {
        post(R.id.h3);
    }

    void release() {
        ad.reset();
        ad = new AdItem();
    }

    /**
     * Whether the function may show again: it is on and its interval has passed since it last
     * showed.
     */
    boolean isDue() {
        FunctionState state = getState();
        long shown = Preferences.getInstance().getLong(type.getKey() + "_show_time", 0L);
        // The interval in hours is turned into milliseconds. For example, 2 hours gives 7,200,000
        // ms. The show time defaults to 0, so a function that has never been shown is due as soon
        // as it is enabled.
        return isEnabled() && System.currentTimeMillis() - shown >= (long) (state.getIntervalHours() * DateUtils.HOUR_IN_MILLIS);
    }

    void markShown() {
        Preferences.getInstance().putLong(type.getKey() + "_show_time", System.currentTimeMillis());
    }

    public FunctionType getType() {
        return type;
    }

    private void post(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        // The function key lets handlers tell apart messages that share the same what.
        msg.obj = type.getKey();
        ViewContext.getInstance().sendMessage(msg);
    }
}
