/*
 * Activity that shows the native ad of the function named in the "entranceType" extra, with a
 * close button and a recommendation title. onCreate and onNewIntent both rebind the title and the
 * ad, so a reused instance shows the latest entrance. When the intent is null or the function's ad
 * is not a NativeAdItem, onBackgroundStop finishes the activity.
 */
package nav.boost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.Random;

import net.rocket.ram.boost.R;

import ramb.NativeAdItem;
import ramb.BannerClickListener;
import ramb.BannerPreDrawListener;
import ramb.BaseActivity;
import ramb.FunctionType;
import ramb.AdFunction;
import ramb.Strings;
import ramb.AdItem;

public class BannerView2 extends BaseActivity {
    public static void launch(Context context, String entranceName) {
        Intent intent = new Intent(context, BannerView2.class);
        // Needed when the caller's context is not an activity, since startActivity requires a task
        // there.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entranceType", entranceName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.adv_banner_to_interstitial);
        this.registerScreenReceiver();
        this.bindRecommendTitle();
        this.bindEntrance(this.getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.bindRecommendTitle();
        this.bindEntrance(intent);
    }

    private void bindRecommendTitle() {
        TextView tvRecommendTitle = (TextView) findViewById(R.id.tv_recommend_title);
        // nextInt(10) yields 0 to 9, so the count ranges from 89 to 98; for example 3 gives 95,
        // which is placed before the localized text.
        int recommendCount = 98 - new Random().nextInt(10);
        String recommendTitle = recommendCount + Strings.get(this, R.string.ad_user_recommend);
        tvRecommendTitle.setText(recommendTitle);
    }

    private void bindEntrance(Intent intent) {
        if (intent == null) {
            this.onBackgroundStop();
            return;
        }
        String entranceName = intent.getStringExtra("entranceType");
        // The extra's key selects the function type, and that function's current ad is what gets
        // shown.
        this.functionType = FunctionType.fromKey(entranceName);
        AdFunction adEntry = this.functionType.getFunction();
        AdItem adSource = adEntry.getAd();
        if (!(adSource instanceof NativeAdItem)) {
            this.onBackgroundStop();
            return;
        }
        NativeAdItem adItem = (NativeAdItem) adSource;
        TextView tvClose = (TextView) findViewById(R.id.tv_close);
        tvClose.setText(Strings.get(this, R.string.ad_close));
        // The close and pre-draw listeners receive this activity, and the pre-draw listener also
        // gets the root view it is attached to.
        tvClose.setOnClickListener(new BannerClickListener(this));
        View root = this.findViewById(R.id.root);
        root.getViewTreeObserver().addOnPreDrawListener(new BannerPreDrawListener(this, root));
        try {
            ViewGroup cardContainer = (ViewGroup) this.findViewById(R.id.layout_ad_container);
            // Clears an earlier ad so that a rebind from onNewIntent does not stack a second ad in
            // the container.
            if (cardContainer.getChildCount() > 0) {
                cardContainer.removeAllViews();
            }
            View adView = adItem.getAdView();
            if (adView != null) {
                // Detach the ad view from any previous parent before adding it here
                ViewParent parent = adView.getParent();
                if (parent instanceof ViewGroup) {
                    final ViewGroup vg = (ViewGroup) parent;
                    vg.removeView(adView);
                }
                // A view can have only one parent, which is why the detach above must come first.
                cardContainer.addView(adView);
            }
        } catch (Exception e) {
            // Layout failures are only printed; the activity stays open with its close button
            // bound.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackgroundStop() {
        // Finishing is the only response, whether the cause is a missing intent or an unusable ad.
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
