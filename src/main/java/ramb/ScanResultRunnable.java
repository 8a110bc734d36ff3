/*
 * Switches PowerScanPage from its scan view to its results view once the scan animation ends. It
 * then either lists the found processes with their count, or, when no result arrived or none were
 * found, goes straight on to the battery result screen.
 */
package ramb;

import android.view.View;
import android.view.animation.AnimationUtils;

import net.rocket.ram.boost.R;

class ScanResultRunnable implements Runnable {
    final PowerScanPage page;

    ScanResultRunnable(PowerScanPage scanPage) {
        page = scanPage;
    }

    @Override
    public void run() {
        // Nothing happens unless scanStatusText was bound; that is the only field checked before
        // the other views are used.
        if (page.scanStatusText != null) {
            page.scanStatusText.setVisibility(View.GONE);
            page.scanAnimation.setVisibility(View.GONE);
            page.resultLayout.setVisibility(View.VISIBLE);
            page.resultLayout.startAnimation(AnimationUtils.loadAnimation(page.getActivity(), R.anim.s));
            page.footerLayout.setVisibility(View.VISIBLE);
            page.bottomContainer.setVisibility(View.VISIBLE);
            if (page.scanResult == null || page.scanResult.getProcesses().size() == 0) {
                page.openBatteryOver();
            } else {
                page.setAdapterProcessInfo(page.scanResult.getProcesses());
                page.countText.setText(String.valueOf(page.scanResult.getProcesses().size()));
            }
        }
    }
}
