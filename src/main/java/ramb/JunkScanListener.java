/*
 * Turns the scanner's callbacks into handler messages for the activity. Every message uses `what`
 * `R.id.hn` and a typed payload object. The presenter's `scannedSize`, `lastTotalSize` and
 * `groupsScanned` fields are shared state. A scan start resets them, each junk or cache item adds
 * its size to both totals, and the group callback opens per-item posting for caches. Each found
 * item posts the formatted selected size, the total in MB and, where allowed, the item itself. The
 * group and cache callbacks post progress titles and per-group size texts.
 */
package ramb;

import android.os.Message;

import net.rocket.ram.boost.R;

import java.math.BigDecimal;
import java.util.ArrayList;

class JunkScanListener implements BatteryProvider.ScanCallback {
    final JunkCleanPresenter presenter;

    JunkScanListener(JunkCleanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScanStarted() {
        Message msg = Message.obtain();
        msg.what = R.id.hn;
        // A refresh message goes out before any results of the new scan.
        msg.obj = new RefreshMessage();
        presenter.getActivity().sendMessage(msg);
        // scannedSize accumulates byte counts, just like lastTotalSize. Both are reset to zero
        // for each new scan.
        presenter.scannedSize = 0L;
        presenter.lastTotalSize = 0L;
        // Stays false until onGroupsScanned runs, which keeps onCacheFound from posting per-item
        // updates before then.
        presenter.groupsScanned = false;
    }

    @Override
    public void onScanResult(JunkScanResult result) {
        Message msg = Message.obtain();
        msg.what = R.id.hn;
        // Forwards the finished scan result unchanged.
        msg.obj = new ScanResultMessage(result);
        presenter.getActivity().sendMessage(msg);
    }

    @Override
    public void onJunkFound(JunkFile item) {
        // Both counters always receive the same item size.
        presenter.scannedSize += item.getSize();

        presenter.lastTotalSize += item.getSize();
        double dTotal = presenter.scannedSize;
        // Converts bytes to MB, then rounds half up to 2 places. For example, 1,053,000 bytes is
        // about 1.00423 MB, which becomes the text "1.0". Concatenating a double drops trailing
        // zeros.
        double totalMb = new BigDecimal(dTotal / 1024.0D / 1024.0D).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        Message pbMsg = Message.obtain();
        pbMsg.what = R.id.hn;
        // Carries both the formatted text and the raw byte count.
        pbMsg.obj = new SelectedSizeMessage(SizeFormatter.format(presenter.lastTotalSize), presenter.lastTotalSize);

        presenter.getActivity().sendMessage(pbMsg);
        pbMsg = Message.obtain();
        pbMsg.what = R.id.hn;
        pbMsg.obj = new TotalJunkMessage(totalMb + "");
        presenter.getActivity().sendMessage(pbMsg);

        pbMsg = Message.obtain();
        pbMsg.what = R.id.hn;
        // Junk items are tagged 1 and cache items 0. For junk the item is posted after the size
        // updates.
        pbMsg.obj = new ScanningItemMessage(1, item);
        presenter.getActivity().sendMessage(pbMsg);
    }

    @Override
    public void onCacheFound(JunkFile item) {
        // For cache items the item post, when allowed, comes before the size updates.
        if (presenter.groupsScanned) {
            Message pbMsg = Message.obtain();
            pbMsg.what = R.id.hn;
            pbMsg.obj = new ScanningItemMessage(0, item);
            presenter.getActivity().sendMessage(pbMsg);
        }

        presenter.scannedSize += item.getSize();

        presenter.lastTotalSize += item.getSize();
        double dTotal = presenter.scannedSize;
        double totalMb = new BigDecimal(dTotal / 1024.0D / 1024.0D).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        Message pbMsg = Message.obtain();
        pbMsg.what = R.id.hn;
        pbMsg.obj = new SelectedSizeMessage(SizeFormatter.format(presenter.lastTotalSize), presenter.lastTotalSize);

        presenter.getActivity().sendMessage(pbMsg);
        pbMsg = Message.obtain();
        pbMsg.what = R.id.hn;
        pbMsg.obj = new TotalJunkMessage(totalMb + "");
        presenter.getActivity().sendMessage(pbMsg);
    }

    @Override
    public void onGroupsScanned(ArrayList<JunkFile> logs, ArrayList<JunkFile> temps, ArrayList<JunkFile> apks) {
        Message msgTitle1 = Message.obtain();
        msgTitle1.what = R.id.hn;
        // Progress titles and size texts use the same group numbers: 1 for logs, 3 for temps and 2
        // for apks, always posted in the order 1, 3, 2.
        msgTitle1.obj = new ProgressMessage(1);
        presenter.getActivity().sendMessage(msgTitle1);

        Message msgTitle2 = Message.obtain();
        msgTitle2.what = R.id.hn;
        msgTitle2.obj = new ProgressMessage(3);
        presenter.getActivity().sendMessage(msgTitle2);


        Message msgTitle3 = Message.obtain();
        msgTitle3.what = R.id.hn;
        msgTitle3.obj = new ProgressMessage(2);
        presenter.getActivity().sendMessage(msgTitle3);

        Message msg1 = Message.obtain();
        msg1.what = R.id.hn;
        msg1.obj = new ChildSizeMessage(1, presenter.formatTotalSize(logs));
        presenter.getActivity().sendMessage(msg1);

        Message msg2 = Message.obtain();
        msg2.what = R.id.hn;
        msg2.obj = new ChildSizeMessage(3, presenter.formatTotalSize(temps));
        presenter.getActivity().sendMessage(msg2);

        Message msg3 = Message.obtain();
        msg3.what = R.id.hn;
        msg3.obj = new ChildSizeMessage(2, presenter.formatTotalSize(apks));
        presenter.getActivity().sendMessage(msg3);

        // From here on, onCacheFound also posts each item.
        presenter.groupsScanned = true;
    }

    @Override
    public void onCachesScanned(ArrayList<JunkFile> caches) {
        Message msgTitle = Message.obtain();
        msgTitle.what = R.id.hn;
        // Caches are group 0 and get the same title-then-size pair.
        msgTitle.obj = new ProgressMessage(0);
        presenter.getActivity().sendMessage(msgTitle);

        Message msg = Message.obtain();
        msg.what = R.id.hn;
        msg.obj = new ChildSizeMessage(0, presenter.formatTotalSize(caches));
        presenter.getActivity().sendMessage(msg);
    }
}
