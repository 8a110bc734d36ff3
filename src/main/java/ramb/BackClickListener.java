/*
 * Click listener that finishes the activity hosting the given HelpCardView, used for the back
 * button on its title bar.
 */
package ramb;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final HelpCardView helpCard;

    BackClickListener(HelpCardView helpView) {
        this.helpCard = helpView;
    }

    @Override
    public void onClick(View v) {
        helpCard.getActivity().finish();
    }
}
