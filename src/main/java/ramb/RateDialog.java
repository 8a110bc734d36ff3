/*
 * Builds the rate dialog entirely in code. Builder.show() checks the activity, then show() wraps
 * the layout from createContent in an AlertDialog. A rating listener enables the positive button
 * and shows or hides the feedback group. createContent sets ratingBar and optionGroup, which the
 * listener and submit read, so it must run first. submit sets rated before the dialog closes, so
 * the dismiss listener does not also report a close.
 */
package ramb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rate dialog: title, subtitle, description and five stars. A rating at or under the threshold
 * shows the feedback options; above it, submitting also opens the app's store page. The result,
 * or a close without rating, goes to RateHelper.
 */
public class RateDialog {
    /**
     * The builder is kept rather than copied, and its fields are read both while the dialog is
     * built and later by the listeners and submit.
     */
    private final Builder config;
    private final Activity activity;
    private RatingBar ratingBar;
    private RadioGroup optionGroup;
    private boolean rated;

    private RateDialog(Builder config) {
        this.config = config;
        this.activity = config.activity;
    }

    private void show() {
        // A theme of 0 means none was set, and the default dialog theme is used.
        AlertDialog.Builder builder = config.theme != 0
                ? new AlertDialog.Builder(activity, config.theme)
                : new AlertDialog.Builder(activity);
        builder.setView(createContent(builder.getContext()));
        builder.setCancelable(config.cancelable);
        // AlertDialog closes itself after a button click, so submit runs and then the dismiss
        // listener fires.
        builder.setPositiveButton(config.positiveText, (dialog, which) -> submit());
        // Negative and neutral only close; the dismiss listener reports the close.
        if (!TextUtils.isEmpty(config.negativeText)) {
            builder.setNegativeButton(config.negativeText, null);
        }
        if (!TextUtils.isEmpty(config.neutralText)) {
            builder.setNeutralButton(config.neutralText, null);
        }
        builder.setOnDismissListener(dialog -> {
            if (!rated) {
                RateHelper.getInstance().onDismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // Allowing outside touches would make a non-cancelable dialog cancelable again.
        dialog.setCanceledOnTouchOutside(config.cancelable && config.cancelOnTouchOutside);
        dialog.show();

        // Buttons exist only once the dialog is shown.
        styleButton(dialog, DialogInterface.BUTTON_POSITIVE, config.positiveColor);
        styleButton(dialog, DialogInterface.BUTTON_NEGATIVE, config.negativeColor);
        styleButton(dialog, DialogInterface.BUTTON_NEUTRAL, config.neutralColor);
        // Kept final so the rating listener can toggle it; every use checks for null first.
        final Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positive != null) {
            // Nothing to submit until a star is picked.
            positive.setEnabled(false);
        }
        // Example with threshold 3: picking 2 stars enables the button and shows the options.
        // Moving to 4 stars hides them and clears any checked option, so a later submit sends "".
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // The step size of 1 keeps ratings whole; rounding turns the float into a star count.
            int star = Math.round(rating);
            if (positive != null) {
                positive.setEnabled(star > 0);
            }
            // The group stays hidden when no feedback options were given, even for a low rating.
            boolean showOptions = star > 0 && star <= config.threshold && optionGroup.getChildCount() > 0;
            if (!showOptions) {
                optionGroup.clearCheck();
            }
            optionGroup.setVisibility(showOptions ? View.VISIBLE : View.GONE);
        });
    }

    private View createContent(Context context) {
        int padding = DimenUtils.dpToPx(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, 0);

        // addText skips null or empty texts, so an unset title, subtitle or description takes no
        // space. The title gets no top margin.
        addText(root, config.title, 20, true, config.titleColor, 0);
        addText(root, config.subtitle, 16, false, config.subtitleColor, DimenUtils.dpToPx(context, 8));
        addText(root, config.description, 14, false, config.descriptionColor, DimenUtils.dpToPx(context, 8));

        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // Whole stars only, starting at 0, so nothing counts as picked until the user taps a star.
        ratingBar.setStepSize(1f);
        ratingBar.setRating(0f);
        // With a wider width the bar would stretch beyond its five stars.
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.gravity = Gravity.CENTER_HORIZONTAL;
        barParams.topMargin = DimenUtils.dpToPx(context, 12);
        root.addView(ratingBar, barParams);

        optionGroup = new RadioGroup(context);
        optionGroup.setOrientation(RadioGroup.VERTICAL);
        // Hidden until the listener sees a rating from 1 up to the threshold.
        optionGroup.setVisibility(View.GONE);
        // One radio button per option, in list order; the button's text is what submit reports.
        for (String option : config.feedbackOptions) {
            RadioButton button = new RadioButton(context);
            button.setText(option);
            // A colour of 0 keeps the theme's text colour.
            if (config.optionColor != 0) {
                button.setTextColor(ContextCompat.getColor(context, config.optionColor));
            }
            optionGroup.addView(button, new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        groupParams.topMargin = DimenUtils.dpToPx(context, 8);
        root.addView(optionGroup, groupParams);
        return root;
    }

    /**
     * Adds a centred, full-width text view. Null or empty text adds nothing, and a colour resource
     * of 0 keeps the default colour.
     */
    static void addText(LinearLayout root, String text, float sizeSp, boolean bold, int colorRes,
                                int topMargin) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context context = root.getContext();
        TextView view = new TextView(context);
        view.setText(text);
        // Sized in sp, so the text follows the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (colorRes != 0) {
            view.setTextColor(ContextCompat.getColor(context, colorRes));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        root.addView(view, params);
    }

    /**
     * Skips a button the dialog lacks (getButton gives null) and skips a colour of 0.
     */
    private void styleButton(AlertDialog dialog, int which, int colorRes) {
        Button button = dialog.getButton(which);
        if (button != null && colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * Reports the stars and the chosen option ("" when none); a rating above the threshold also
     * sends the user to the store page.
     */
    private void submit() {
        // Example: the bar reports 4.0, so star is 4. With threshold 3 the store opens and
        // onRate(4, "") follows.
        int star = Math.round(ratingBar.getRating());
        String message = "";
        // With nothing checked the id is -1, nothing is found, and message stays "". Requiring a
        // visible group means a choice only counts for a rating at or under the threshold.
        View checked = optionGroup.findViewById(optionGroup.getCheckedRadioButtonId());
        if (checked instanceof RadioButton && optionGroup.getVisibility() == View.VISIBLE) {
            message = ((RadioButton) checked).getText().toString();
        }
        // Set before the dialog closes, so the dismiss listener stays silent after a rating.
        rated = true;
        // Only ratings above the threshold open the store (with 3, that is 4 or 5 stars), and this
        // happens before the result is reported.
        if (star > config.threshold) {
            openStorePage();
        }
        RateHelper.getInstance().onRate(star, message);
    }

    private void openStorePage() {
        // The market: scheme opens the store app's page for this package. With no app to handle
        // it, the exception is printed, and only the store step is skipped; onRate still runs.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the texts, colours (resource ids, 0 keeps the default) and behaviour, then shows the
     * dialog on the activity given to with().
     */
    public static class Builder {
        private String title;
        private String subtitle;
        private String description;
        /**
         * Never null, because the setter replaces null with an empty list.
         */
        private List<String> feedbackOptions = new ArrayList<>();
        /**
         * Default 3.
         */
        private int threshold = 3;
        private String positiveText;
        private String negativeText;
        private String neutralText;
        private int titleColor;
        private int subtitleColor;
        private int descriptionColor;
        private int positiveColor;
        private int negativeColor;
        private int neutralColor;
        private int optionColor;
        private int theme;
        /**
         * Both default to true. Outside touches close the dialog only when both are true.
         */
        private boolean cancelable = true;
        private boolean cancelOnTouchOutside = true;
        /**
         * Required: show() does nothing while this is null.
         */
        private Activity activity;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder feedbackOptions(List<String> feedbackOptions) {
            this.feedbackOptions = feedbackOptions == null ? new ArrayList<String>() : feedbackOptions;
            return this;
        }

        /**
         * Ratings at or under this star count show the feedback options instead of the store.
         */
        public Builder threshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder positiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder neutralText(String neutralText) {
            this.neutralText = neutralText;
            return this;
        }

        public Builder titleColor(int colorRes) {
            this.titleColor = colorRes;
            return this;
        }

        public Builder subtitleColor(int colorRes) {
            this.subtitleColor = colorRes;
            return this;
        }

        public Builder descriptionColor(int colorRes) {
            this.descriptionColor = colorRes;
            return this;
        }

        public Builder positiveColor(int colorRes) {
            this.positiveColor = colorRes;
            return this;
        }

        public Builder negativeColor(int colorRes) {
            this.negativeColor = colorRes;
            return this;
        }

        public Builder neutralColor(int colorRes) {
            this.neutralColor = colorRes;
            return this;
        }

        public Builder optionColor(int colorRes) {
            this.optionColor = colorRes;
            return this;
        }

        public Builder theme(int styleRes) {
            this.theme = styleRes;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder cancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * Does nothing when the activity is missing or closing.
         */
        public void show() {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Each call builds a fresh RateDialog and AlertDialog, so one builder can show the
            // dialog again later.
            new RateDialog(this).show();
        }
    }
}
