/*
 * Shows the auto-clean screen: a status line, a close button and an ad slot. The presenter reaches
 * it through onEvent, where event 1 appends the cleaned-size label to the base status text and
 * event 2 fetches the AUTO_CLEAN ad again. The ad is also placed when the view is attached. The
 * close button finishes the activity unless it is already finishing.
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

public class AutoCleanView extends BaseView<AutoCleanPresenter> implements View.OnClickListener {

    private TextView statusText;
    private ViewGroup adContainer;
    private ViewGroup adSlot;

    public AutoCleanView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.a3, this);
    }

    @Override
    public void bindView(View view) {
        adContainer = (ViewGroup) view.findViewById(R.id.a7);
        adSlot = (ViewGroup) view.findViewById(R.id.a6);
        statusText = (TextView) view.findViewById(R.id.bf);

        ((TextView) view.findViewById(R.id.o4)).setText(getString(R.string.c9));
        statusText.setText(getString(R.string.fp));
        view.findViewById(R.id.c7).setOnClickListener(this);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        refreshAd();
    }

    @Override
    public void onEvent(int act, Object target) {
        super.onEvent(act, target);
        switch (act) {
            case 1:
                // The text is rebuilt from the base string each time, so a repeated event replaces
                // the size instead of stacking it.
                statusText.setText(getString(R.string.fp) + target);
                break;
            case 2:
                refreshAd();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.c7:
                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    private void refreshAd() {
        View view = app.getAdManager().getAdView(FunctionType.AUTO_CLEAN);
        if (view instanceof AdView) {
            // A banner AdView gets 9 dp of top and bottom padding on the container; other ad views
            // leave the container's padding as it is.
            adContainer.setPadding(0, DimenUtils.dpToPx(getActivity(), 9), 0, DimenUtils.dpToPx(getActivity(), 9));
        }
        if (null != view) {
            // The slot is cleared first so it holds at most one ad, and the view is detached from
            // any earlier parent because Android throws when adding a view that already has one.
            adSlot.removeAllViews();
            ViewParent p = view.getParent();
            if (p instanceof ViewGroup) {
                ((ViewGroup) p).removeView(view);
            }
            adSlot.addView(view);
        }
    }
}
