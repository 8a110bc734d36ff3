/*
 * Click listener whose onClick does nothing; attaching it makes a view consume taps.
 */
package ramb;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final JunkExpandableAdapter adapter;

    NoOpClickListener(JunkExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
    }
}
