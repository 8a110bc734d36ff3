/*
 * Shows a native ad full screen for the function named by the entranceType extra. Both onCreate
 * and onNewIntent run bindIntent, so a new launch replaces the ad on display. When there is no
 * intent, the ad is not a NativeAdItem, or binding fails, onBackgroundStop finishes the activity.
 * A successfully bound view gets an AdStateListener for the function and a BackKeyListener, and
 * then replaces anything already in the container.
 */
package nav.boost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;

import ramb.FunctionState;
import ramb.TemplateSelector;
import ramb.TemplateView;
import ramb.PrimaryTemplateView;
import ramb.SecondaryTemplateView;
import ramb.BaseActivity;
import ramb.AdStateListener;
import ramb.BackKeyListener;
import ramb.FunctionType;
import ramb.AdResources;
import ramb.AdFunction;
import ramb.NativeAdItem;
import ramb.AdItem;
import ramb.AdException;

public class NativeAct extends BaseActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called from a context that is not an activity, such as
     * the application.
     */
    public static void start(Context context, String entranceType) {
        Intent starter = new Intent(context, NativeAct.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("entranceType", entranceType);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AdResources.layout.adv_native_to_interstitial);
        registerScreenReceiver();
        bindIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bindIntent(intent);
    }

    private void bindIntent(Intent intent) {
        if (intent == null) {
            onBackgroundStop();
            return;
        }
        // The inherited functionType is set first, so it reflects the latest intent even when the
        // method then finishes.
        functionType = FunctionType.fromKey(intent.getStringExtra("entranceType"));
        FunctionState state = functionType.getFunction().getState();
        AdItem ad = functionType.getFunction().getAd();
        // instanceof is false for null as well, so a missing ad also closes the screen.
        if (!(ad instanceof NativeAdItem)) {
            onBackgroundStop();
            return;
        }
        NativeAdItem nativeAd = (NativeAdItem) ad;
        TemplateView templateView;
        // TemplateSelector decides which of the two template views displays this ad.
        if(TemplateSelector.isPrimary(nativeAd)){
            templateView = new PrimaryTemplateView(NativeAct.this);
        }else{
            templateView = new SecondaryTemplateView(NativeAct.this);
        }
        // A bind failure leaves nothing to show, so the screen closes as for a missing ad.
        try {
            templateView.bind(state, nativeAd);
        } catch (AdException e) {
            e.printStackTrace();
            onBackgroundStop();
            return;
        }

        AdFunction function = functionType.getFunction();

        // Listeners are attached only after a successful bind.
        templateView.setEventListener(new AdStateListener(NativeAct.this, function));

        templateView.setOnKeyListener(new BackKeyListener(NativeAct.this));

        try{
            ViewGroup container = (ViewGroup) findViewById(AdResources.id.ad_native_container);
            // The container is cleared so that a second intent replaces the earlier ad view rather
            // than adding beside it.
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            // addView throws IllegalStateException when the view already has a parent, so any
            // parent is detached first.
            ViewParent parent = templateView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(templateView);
            }
            container.addView(templateView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onBackgroundStop() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
