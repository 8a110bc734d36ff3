/*
 * Empty ad slot: never loaded, show and reset do nothing, and there is no view. AdFunction starts
 * with this slot and returns to it after release.
 */
package ramb;

import android.view.View;

/**
 * A function's ad slot with no ad in it: nothing to show.
 */
public class AdItem {
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void reset() {
    }

    public View getAdView() {
        return null;
    }
}
