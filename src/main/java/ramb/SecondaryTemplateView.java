/*
 * Overrides TemplateView's adParams so the ad spans the full width, takes only the height its
 * content needs, and is centred by gravity.
 */
package ramb;

import android.content.Context;
import android.view.Gravity;

/**
 * Template of a native ad: the ad as a card in the middle of the screen.
 */
public class SecondaryTemplateView extends TemplateView {
    public SecondaryTemplateView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams adParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
