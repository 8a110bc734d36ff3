/*
 * Hides a card and asks its container to lay out again; either argument may be null and is then
 * skipped.
 */
package ramb;

import android.view.View;
import android.view.ViewGroup;

/**
 * Result-page cards.
 */
public class CleanHelper {
    /**
     * Takes the smart-clean card out of its container once smart clean is on.
     */
    public static void hideCard(ViewGroup container, View card) {
        if (card != null) {
            card.setVisibility(View.GONE);
        }
        if (container != null) {
            container.requestLayout();
        }
    }
}
