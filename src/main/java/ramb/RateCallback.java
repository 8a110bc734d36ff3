package ramb;

/**
 * Receives what the user did with the rate dialog, through RateHelper.
 */
public interface RateCallback {

    /**
     * The user submitted a rating: the star count and the chosen feedback option, or "" when none.
     */
    void onRate(int star, String message);

    /**
     * The dialog closed without a rating.
     */
    void onDismiss();
}
