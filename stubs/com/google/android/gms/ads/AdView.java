/*
 * Stand-in for the ad network's banner view (com.google.android.gms.ads.AdView). Ads are not
 * rebuilt here: loadAd() shows a plain placeholder labelled "Ad" and tells the listener it loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdListener adListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores the request and never fails: 300 ms later it shows a fixed label and calls
     * onAdLoaded; the real AdView fetches an ad.
     */
    public void loadAd(AdRequest request) {
        handler.postDelayed(() -> {
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(Color.rgb(0x55, 0x8B, 0x2F));
            label.setGravity(Gravity.CENTER);
            label.setMinHeight((int) (120 * getResources().getDisplayMetrics().density));
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }, 300);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
