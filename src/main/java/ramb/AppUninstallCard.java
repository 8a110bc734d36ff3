/*
 * Shows a card after a package is removed, with a fixed message and an ad slot. The ad is placed
 * when the view attaches and again on state 1, and the close control finishes the activity unless
 * it is already finishing.
 */
package ramb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import net.rocket.ram.boost.R;

public class AppUninstallCard extends BaseView<AppUninstallPresenter> implements View.OnClickListener {

    private ViewGroup paddingContainer;
    private ViewGroup adContainer;

    public AppUninstallCard(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.ac, this);
    }

    @Override
    public void bindView(View view) {
        paddingContainer = view.findViewById(R.id.a7);
        adContainer = view.findViewById(R.id.a6);
        ((TextView) view.findViewById(R.id.p4)).setText(getString(R.string.c4));
        view.findViewById(R.id.c7).setOnClickListener(this);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        showUninstallAd();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.c7 && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        if (state == 1) showUninstallAd();
    }

    private void showUninstallAd() {
        View adView = app.getAdManager().getAdView(FunctionType.APP_UNINSTALL);
        if (adView instanceof AdView) {
            // A Google Mobile Ads AdView gets 9dp of padding above and below. Other ad views leave
            // the padding as it already is.
            paddingContainer.setPadding(0, DimenUtils.dpToPx(getActivity(), 9), 0, DimenUtils.dpToPx(getActivity(), 9));
        }
        if (adView != null) {
            // Removes the old ad and detaches the new one from any previous parent, because a view
            // may have only one parent. When no ad is ready, the slot is left unchanged.
            adContainer.removeAllViews();
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(adView);
            adContainer.addView(adView);
        }
    }
}
