/*
 * Sets up and wires the shared cards on the result pages. initCards sets what they show, and
 * bindCards sends their clicks to the page view, which acts as the click listener.
 */
package ramb;

import android.view.View;
import android.widget.TextView;

import net.rocket.ram.boost.R;

/**
 * The cards of the result pages: the smart-clean card (R.id.eu, with its button R.id.o6) shows
 * while smart clean is off, and the recommend button (R.id.oa) names the next feature. Pages: 1
 * cooler, 2 memory boost, 3 junk cleaner, 4 battery saver (which has the rate link R.id.kh).
 */
public class AdLoader {
    public static void initCards(BaseView view, int page) {
        View smartClean = view.findViewById(R.id.eu);
        // The card is hidden only when the page has it and smart clean is already on.
        if (smartClean != null && view.app.getAdModule().getSwitches().isSmartCleanEnabled()) {
            smartClean.setVisibility(View.GONE);
        }
        TextView next = (TextView) view.findViewById(R.id.oa);
        if (next != null) {
            // The array is indexed by page number. Page 2 sets the button to R.string.em. Slots 0
            // and 4 hold 0, so the battery page keeps its button text from the layout.
            int[] nextFeature = {0, R.string.ca, R.string.em, R.string.dg, 0};
            if (nextFeature[page] != 0) {
                next.setText(nextFeature[page]);
            }
        }
    }

    /**
     * Sends the card buttons' clicks to the page's view.
     */
    public static void bindCards(BaseView view) {
        // Buttons missing from a page's layout are skipped.
        for (int id : new int[]{R.id.oa, R.id.o6, R.id.kh}) {
            View button = view.findViewById(id);
            if (button != null) {
                button.setOnClickListener(view);
            }
        }
    }
}
