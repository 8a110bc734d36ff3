/*
 * Shows the junk view's scan panel and hides its result panel; `updateProgress` posts it with a 50
 * ms delay.
 */
package ramb;

import android.view.View;

class ScanPanelRunnable implements Runnable {
    final JunkCleanerView view;

    ScanPanelRunnable(JunkCleanerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.scanLayout.setVisibility(View.VISIBLE);
        view.resultLayout.setVisibility(View.INVISIBLE);
    }
}
