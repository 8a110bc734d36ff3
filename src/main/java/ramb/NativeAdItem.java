/*
 * Wraps one ad view whose single load starts in the constructor. The listener sets loaded and
 * tells the owning AdFunction through onLoaded. show() then opens a screen and calls markShown.
 * reset() destroys the view for good, since loadAd is never called again for this item.
 */
package ramb;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import nav.boost.BannerView2;
import nav.boost.NativeAct;

/**
 * An ad from the ad network. It starts loading when made; show() puts it full screen, through
 * BannerView2 when the function's "style" option is "banner", else through NativeAct.
 */
public class NativeAdItem extends AdItem {
    private final AdFunction function;
    private final AdView adView;
    private boolean loaded;
    private boolean destroyed;

    NativeAdItem(AdFunction function) {
        this.function = function;
        adView = new AdView(ViewContext.getInstance());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A load that finishes after reset is ignored, so a destroyed item never turns
                // loaded and never calls onLoaded.
                if (destroyed) {
                    return;
                }
                loaded = true;
                function.onLoaded();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public AdFunction getFunction() {
        return function;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * True from construction until the load finishes or reset runs, whichever comes first.
     */
    boolean isLoading() {
        return !loaded && !destroyed;
    }

    @Override
    public void show() {
        // Before the load finishes, show does nothing and markShown is not called.
        if (!loaded) {
            return;
        }
        // The function type's key goes to the launched screen.
        String key = function.getType().getKey();
        if ("banner".equals(function.getOptions().get("style"))) {
            BannerView2.launch(ViewContext.getInstance(), key);
        } else {
            NativeAct.start(ViewContext.getInstance(), key);
        }
        function.markShown();
    }

    @Override
    public void reset() {
        adView.destroy();
        loaded = false;
        destroyed = true;
    }

    @Override
    public View getAdView() {
        // Null until the load finishes and again after reset, so callers must check for null
        // before adding it to a layout.
        return loaded ? adView : null;
    }
}
