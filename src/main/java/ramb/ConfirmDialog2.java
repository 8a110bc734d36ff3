/*
 * Lays out the whole exit dialog in code inside the constructor, so the dialog is complete once
 * Builder.build returns, and showing it is left to the caller. Data flows one way: the Builder
 * setters fill a single Params object, the private constructor reads it to build a vertical
 * column, and a button click hands the dialog itself back to the listener, which can then read
 * getParams(). The ad view comes from the application's ad manager and is moved into this dialog's
 * layout.
 */
package ramb;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.rocket.ram.boost.R;

import java.util.Map;

import nav.boost.BoosterApplication;

/**
 * Exit dialog that offers one feature before the app closes: icon, title, message, description,
 * the EXIT_APP ad and two buttons. The action button reports BUTTON_POSITIVE to the listener, the
 * exit button BUTTON_NEGATIVE; getParams().action tells which feature was offered.
 */
public class ConfirmDialog2 extends AppCompatDialog {
    private final Params params;

    private ConfirmDialog2(Context context, Params params) {
        super(context);
        this.params = params;
        // Window features must be requested before content is added, so this comes before
        // setContentView. The title is drawn as the first text row instead.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContent(context));
    }

    public Params getParams() {
        return params;
    }

    private View createContent(Context context) {
        // 20 dp on the top and sides and 8 dp at the bottom, where the button bar sits.
        int padding = DimenUtils.dpToPx(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, DimenUtils.dpToPx(context, 8));

        // The order of the addView calls is the order on screen, top to bottom: title, optional
        // icon, message, description, ad, then buttons.
        RateDialog.addText(root, params.title, 18, true, 0, 0);
        // Zero means the builder was given no icon resource, so the image row is left out
        // entirely.
        if (params.icon != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(params.icon);
            // A fixed 64 dp square, centred horizontally, 16 dp below the title.
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DimenUtils.dpToPx(context, 64), DimenUtils.dpToPx(context, 64));
            iconParams.gravity = Gravity.CENTER_HORIZONTAL;
            iconParams.topMargin = DimenUtils.dpToPx(context, 16);
            root.addView(icon, iconParams);
        }

        RateDialog.addText(root, params.message, 16, true, 0, DimenUtils.dpToPx(context, 12));
        RateDialog.addText(root, params.description, 14, false, 0, DimenUtils.dpToPx(context, 8));

        // The ad manager is asked only when the options allow an ad. If there is no ad view either
        // way, no container is added.
        View adView = isAdAllowed() ? getAdView() : null;
        if (adView != null) {
            // The ad view is shared, so it may still sit in an earlier dialog's layout.
            ViewAnimHelper.detach(adView);
            FrameLayout adContainer = new FrameLayout(context);
            adContainer.addView(adView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams adParams = matchWidth();
            adParams.topMargin = DimenUtils.dpToPx(context, 12);
            root.addView(adContainer, adParams);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        // Exit is added first, so with END gravity it sits to the left of the action button. Its
        // label comes from resources, while the action label comes from the builder.
        buttons.addView(createButton(context, context.getString(R.string.exit_dialog_exit), BUTTON_NEGATIVE));
        buttons.addView(createButton(context, params.buttonText, BUTTON_POSITIVE));
        LinearLayout.LayoutParams buttonsParams = matchWidth();
        buttonsParams.topMargin = DimenUtils.dpToPx(context, 12);
        root.addView(buttons, buttonsParams);
        return root;
    }

    /**
     * The button dismisses the dialog before notifying, so the listener runs with the dialog
     * already closed. Without a listener the click only closes it. which is the DialogInterface
     * button constant that the listener receives.
     */
    private Button createButton(Context context, CharSequence text, final int which) {
        Button button = new Button(context, null, android.R.attr.buttonBarButtonStyle);
        button.setText(text);
        button.setOnClickListener(v -> {
            dismiss();
            if (params.listener != null) {
                params.listener.onClick(this, which);
            }
        });
        return button;
    }

    /**
     * The exit function's "ad" option set to "false" leaves the ad out.
     */
    private boolean isAdAllowed() {
        // A null map, or a map with no "ad" entry, allows the ad. So does any value other than
        // exactly lowercase "false", for example "False" or "no".
        return params.options == null || !"false".equals(params.options.get("ad"));
    }

    /**
     * Fetched each time a dialog is built, always for the EXIT_APP place.
     */
    private static View getAdView() {
        return BoosterApplication.getInstance().getAdManager().getAdView(FunctionType.EXIT_APP);
    }

    private static LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * What the builder collected. action is the feature offered, read back by the listener.
     */
    public static class Params {
        /**
         * Public, unlike the other fields, so code outside this class can read it through
         * getParams(). The other fields are set only through the Builder.
         */
        public int action;
        private Map<String, String> options;
        private String title;
        private DialogInterface.OnClickListener listener;
        private int icon;
        private String message;
        private String description;
        private String buttonText;
    }

    public static class Builder {
        private final BaseActivity2 activity;
        /**
         * Each builder owns one Params, and build passes that same object to the dialog. Setters
         * called after build therefore also change what an already built dialog reports from
         * getParams.
         */
        private final Params params = new Params();

        public Builder(BaseActivity2 activity) {
            this.activity = activity;
        }

        /**
         * The exit function's settings options.
         */
        public Builder options(Map<String, String> options) {
            params.options = options;
            return this;
        }

        public Builder title(String title) {
            params.title = title;
            return this;
        }

        public Builder listener(DialogInterface.OnClickListener listener) {
            params.listener = listener;
            return this;
        }

        /**
         * A drawable resource id. Leaving it at 0 omits the icon row.
         */
        public Builder icon(int drawableRes) {
            params.icon = drawableRes;
            return this;
        }

        public Builder message(String message) {
            params.message = message;
            return this;
        }

        public Builder description(String description) {
            params.description = description;
            return this;
        }

        /**
         * Only stored for reading back later; the layout does not use it.
         */
        public Builder action(int action) {
            params.action = action;
            return this;
        }

        public Builder buttonText(String buttonText) {
            params.buttonText = buttonText;
            return this;
        }

        /**
         * The activity becomes the dialog's context, so the dialog is attached to that screen.
         */
        public ConfirmDialog2 build() {
            return new ConfirmDialog2(activity, params);
        }
    }
}
