/*
 * Shows a card for the most recently installed package, as reported by the install watcher: its
 * icon, its label, a title and status chosen by package size, and an ad. After the view is
 * inflated and bound, attaching fills in the package details and places the ad. A later change to
 * state 1 places the ad again, and tapping the close control finishes the host activity.
 */
package ramb;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import net.rocket.ram.boost.R;

public class AppInstallCard extends BaseView<AppInstallPresenter> implements View.OnClickListener {

    /**
     * Holds the current ad view and is emptied before each new one is added.
     */
    private ViewGroup containerView;
    private ImageView iconView;
    private TextView nameView;
    private TextView statusView;
    private TextView titleView;
    private TextView sizeView;

    public AppInstallCard(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.ab, this);
    }

    @Override
    public void bindView(View view) {
        containerView = view.findViewById(R.id.a6);
        iconView = view.findViewById(R.id.em);
        nameView = view.findViewById(R.id.el);
        statusView = view.findViewById(R.id.b_);
        titleView = view.findViewById(R.id.b8);
        sizeView = view.findViewById(R.id.b9);
        view.findViewById(R.id.c7).setOnClickListener(this);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        bindAppInfo();
        showInstallAd();
    }

    @Override
    public void onClick(View v) {
        // Skips finish while the activity is already finishing, so a second tap during teardown
        // does nothing.
        if (v.getId() == R.id.c7 && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        // Any other state leaves the current ad where it is.
        if (state == 1) showInstallAd();
    }

    private void showInstallAd() {
        View adView = app.getAdManager().getAdView(FunctionType.APP_INSTALL);
        if (adView != null) {
            // Clears any earlier ad so the container never holds two, then detaches the new ad
            // from its old parent, because Android lets a view have only one parent and addView
            // would throw otherwise. When no ad is ready, the container keeps what it had.
            containerView.removeAllViews();
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(adView);
            containerView.addView(adView);
        }
    }

    private void bindAppInfo() {
        PackageEvent info = app.getInstallWatcher().getLastInstalled();
        // With no recorded install, every view keeps its layout defaults.
        if (info == null) return;
        iconView.setImageDrawable(info.getIcon());
        nameView.setText(info.getLabel());
        String title = "";
        String status = "";
        int color = 0;
        // 20 << 20 is 20,971,520 bytes and 8 << 20 is 8,388,608. A size of 0 takes the first
        // branch, so a 25 MB package and a size-0 package get the same title, status, icon and
        // color. A 10 MB package gets the middle set and a 3 MB package the last one.
        Drawable drawable = new BitmapDrawable(getResources());
        // size thresholds: 20 MB and 8 MB
        if (info.getSize() >= 20 << 20 || info.getSize() == 0) {
            title = getString(R.string.by);
            status = getString(R.string.bx);
            drawable = getResources().getDrawable(R.drawable.h1);
            color = getResources().getColor(R.color.fc);
        } else if (info.getSize() < 20 << 20 && info.getSize() >= 8 << 20) {
            title = getString(R.string.c3);
            status = getString(R.string.c2);
            drawable = getResources().getDrawable(R.drawable.h3);
            color = getResources().getColor(R.color.fe);
        } else if (info.getSize() < 8 << 20) {
            title = getString(R.string.c1);
            status = getString(R.string.c0);
            drawable = getResources().getDrawable(R.drawable.h2);
            color = getResources().getColor(R.color.fd);
        }
        // The size line appears only when a size is known, so a size of 0 hides it instead of
        // printing zero.
        if (info.getSize() > 0) {
            sizeView.setVisibility(VISIBLE);
            sizeView.setText(getString(R.string.bz, Formatter.formatFileSize(getActivity(), info.getSize())));
        } else {
            sizeView.setVisibility(GONE);
        }
        titleView.setText(title);
        // A status shorter than seven characters makes setSpan throw, and the catch then shows the
        // status as plain text with no icon.
        try {
            // the last 7 characters of the status text are replaced by the icon
            Spannable span = new SpannableString(status);
            // ImageSpan needs bounds to draw the drawable, so the icon is sized to 18dp square
            // first.
            drawable.setBounds(0, 0, DimenUtils.dpToPx(app, 18), DimenUtils.dpToPx(app, 18));
            span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), status.length() - 7, status.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            statusView.setText(span);
        } catch (Exception e) {
            e.printStackTrace();
            statusView.setText(status);
        }
        // The color is applied whether or not the icon span succeeded.
        statusView.setTextColor(color);
    }
}
