/*
 * Click listener that finishes the given BannerView2 screen.
 */
package ramb;

import android.view.View;

import nav.boost.BannerView2;

/**
 * The close text of the banner screen closes it.
 */
public class BannerClickListener implements View.OnClickListener {
    private final BannerView2 activity;

    public BannerClickListener(BannerView2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
