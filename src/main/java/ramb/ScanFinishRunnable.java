/*
 * Delayed step CoolScanView posts when its scan animation ends. It swaps the status text and
 * animation for the result panels. It then lists the found processes, or opens the cool-down
 * screen at once when there is no result or no process was found.
 */
package ramb;

import android.view.View;
import android.view.animation.AnimationUtils;

import net.rocket.ram.boost.R;

class ScanFinishRunnable implements Runnable {
    final CoolScanView scanView;

    ScanFinishRunnable(CoolScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void run() {
        // statusText is set in bindView, so a null means the view was never bound and nothing is
        // touched.
        if (scanView.statusText != null) {
            scanView.statusText.setVisibility(View.GONE);
            scanView.scanAnimation.setVisibility(View.GONE);
            scanView.resultLayout.setVisibility(View.VISIBLE);
            scanView.resultLayout.startAnimation(
                    AnimationUtils.loadAnimation(scanView.getActivity(), R.anim.s));
            scanView.footerLayout.setVisibility(View.VISIBLE);
            scanView.scanResultContainer.setVisibility(View.VISIBLE);

            // scanResult stays null unless a successful memory scan event arrived first. A null
            // result and an empty process list both skip the list.
            if (scanView.scanResult != null && scanView.scanResult.getProcesses().size() != 0) {
                scanView.setAdapterProcessInfo(scanView.scanResult.getProcesses());
            } else {
                scanView.openCoolDownOver();
            }
        }
    }
}
