/*
 * Counts calls to incrementCounter and, on every fifth call, builds and shows a RateDialog from
 * string and style resources, using the presenter's activity.
 */
package ramb;

import net.rocket.ram.boost.R;

/**
 * Presenter of the About screen. It counts taps on the app logo; every fifth tap opens a rate
 * dialog and starts the count again.
 */
public class RatePromptTrigger extends BasePresenter<HelpCardView> {
    private static final int TAPS_TO_PROMPT = 5;
    private int counter;

    public RatePromptTrigger(BaseActivity2 activity) {
        super(activity);
    }

    public void incrementCounter() {
        counter++;
        // Resetting before showing makes calls 5, 10, 15 and so on each open a dialog. The count
        // lives only in this presenter instance, so it restarts when a new one is created.
        if (counter >= TAPS_TO_PROMPT) {
            counter = 0;
            showRateDialog();
        }
    }

    private void showRateDialog() {
        BaseActivity2 activity = getActivity();
        new RateDialog.Builder()
                .title(activity.getString(R.string.bv))
                .subtitle(activity.getString(R.string.bm))
                .positiveText(activity.getString(R.string.bw))
                .negativeText(activity.getString(R.string.bo))
                .theme(R.style.i)
                .with(activity)
                .show();
    }
}
