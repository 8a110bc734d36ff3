package ramb;

import net.rocket.ram.boost.R;

import java.util.Arrays;

/**
 * Presenter of the About screen. It counts taps on the app logo; every fifth tap opens the same
 * rate dialog as the main screen's drawer entry and starts the count again.
 */
public class RatePromptTrigger extends BasePresenter<HelpCardView> {
    private static final int TAPS_TO_PROMPT = 5;
    private int counter;

    public RatePromptTrigger(BaseActivity2 activity) {
        super(activity);
    }

    public void incrementCounter() {
        counter++;
        if (counter >= TAPS_TO_PROMPT) {
            counter = 0;
            showRateDialog();
        }
    }

    /**
     * The dialog cannot be cancelled, so one of its buttons must close it.
     */
    private void showRateDialog() {
        BaseActivity2 activity = getActivity();
        new RateDialog.Builder()
                .title(activity.getString(R.string.bv))
                .subtitle(activity.getString(R.string.bm))
                .description(activity.getString(R.string.bp))
                .feedbackOptions(Arrays.asList(
                        activity.getString(R.string.bq),
                        activity.getString(R.string.br),
                        activity.getString(R.string.bs),
                        activity.getString(R.string.bt),
                        activity.getString(R.string.bu)))
                .threshold(3)
                .positiveText(activity.getString(R.string.bw))
                .negativeText(activity.getString(R.string.bo))
                .neutralText(activity.getString(R.string.bn))
                .titleColor(R.color.a_)
                .subtitleColor(R.color.a_)
                .descriptionColor(R.color.ab)
                .positiveColor(R.color.a9)
                .negativeColor(R.color.a7)
                .neutralColor(R.color.a7)
                .optionColor(R.color.a8)
                .theme(R.style.i)
                .cancelable(false)
                .cancelOnTouchOutside(false)
                .with(activity)
                .show();
    }
}
