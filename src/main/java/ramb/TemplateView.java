/*
 * The constructor builds one close button that lives as long as the view; each bind() clears the
 * frame, re-adds the ad's view with the subclass's adParams() and puts the button back on top. A
 * click reaches whatever listener is set at that moment.
 */
package ramb;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Frame of a full-screen native ad: the ad's view with a close button. Closing goes to the event
 * listener.
 */
public abstract class TemplateView extends FrameLayout {
    private final TextView closeButton;
    private AdStateListener eventListener;

    public TemplateView(Context context) {
        super(context);
        // Lets requestFocus() in bind() take focus even while the device is in touch mode.
        setFocusableInTouchMode(true);
        closeButton = new TextView(context);
        closeButton.setText("\u2715");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        int pad = DimenUtils.dpToPx(context, 8);
        closeButton.setPadding(pad, pad / 2, pad, pad / 2);
        // The listener is read at click time, so setting it after construction works; with none
        // set, a click does nothing.
        closeButton.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onClose();
            }
        });
    }

    /**
     * Puts the ad's view in the frame, laid out as the template says.
     */
    public void bind(FunctionState info, NativeAdItem ad) throws AdException {
        View adView = ad.getAdView();
        if (adView == null) {
            throw new AdException("the ad of " + ad.getFunction().getType().getKey() + " is not loaded");
        }
        ViewAnimHelper.detach(adView);
        // Clearing first makes a second bind() replace the old ad instead of adding beside it; the
        // close button goes in last so it draws over the ad.
        removeAllViews();
        addView(adView, adParams());
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        requestFocus();
    }

    protected abstract LayoutParams adParams();

    public void setEventListener(AdStateListener eventListener) {
        this.eventListener = eventListener;
    }
}
