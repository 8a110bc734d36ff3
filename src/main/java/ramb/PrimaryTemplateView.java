/*
 * TemplateView subclass whose only change is adParams, which makes the ad view match its parent in
 * both width and height.
 */
package ramb;

import android.content.Context;

/**
 * Template of an interstitial: the ad fills the screen.
 */
public class PrimaryTemplateView extends TemplateView {
    public PrimaryTemplateView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams adParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
