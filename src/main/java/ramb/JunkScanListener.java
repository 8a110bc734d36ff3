package ramb;

import android.os.Message;

import net.rocket.ram.boost.R;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Receives scan callbacks and forwards each one to the activity as a Message. Every message uses
 * the same what code, so the handler must tell them apart by the type of obj.
 */
class JunkScanListener implements BatteryProvider.ScanCallback {
    final JunkCleanPresenter presenter;

    JunkScanListener(JunkCleanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScanStarted() {
        Message msg = Message.obtain();
        msg.what = R.id.hn;
        msg.obj = new RefreshMessage();
        presenter.getActivity().sendMessage(msg);
        // Despite its name, scanStartTime accumulates byte counts here, just like lastTotalSize.
        // Both are reset to zero for each new scan.
        presenter.scanStartTime = 0L;
        presenter.lastTotalSize = 0L;
        // Stays false until onGroupsScanned runs, which keeps onJunkChecked from posting per-item
        // updates before then.
        presenter.scanning = false;
    }

    @Override
    public void onScanResult(JunkScanResult result) {
        Message msg = Message.obtain();
        msg.what = R.id.hn;
        msg.obj = new ScanResultMessage(result);
        presenter.getActivity().sendMessage(msg);
    }

    @Override
    public void onJunkFound(JunkFile item) {
        // Both totals grow by the same amount, so they stay equal unless something else writes to
        // them.
        presenter.scanStartTime += item.getSize();

        presenter.lastTotalSize += item.getSize();
        double dTotal = presenter.scanStartTime;
        // Converts bytes to MB, then rounds half up to 2 places (mode 4 is ROUND_HALF_UP). For
        // example, 1,053,000 bytes is about 1.00423 MB, which becomes the text "1.0".
        // Concatenating a double drops trailing zeros.
        double memoryTotal = new BigDecimal(dTotal / 1024.0D / 1024.0D).setScale(2, 4).doubleValue();

        Message pbMsg = Message.obtain();
        pbMsg.what = R.id.hn;
        pbMsg.obj = new SelectedSizeMessage(SizeFormatter.format(presenter.lastTotalSize).toString(), presenter.lastTotalSize);

        presenter.getActivity().sendMessage(pbMsg);
        pbMsg = Message.obtain();
        pbMsg.what = R.id.hn;
        pbMsg.obj = new TotalJunkMessage(memoryTotal + "");
        presenter.getActivity().sendMessage(pbMsg);

        pbMsg = Message.obtain();
        pbMsg.what = R.id.hn;
        pbMsg.obj = new ScanningItemMessage(1, item);
        presenter.getActivity().sendMessage(pbMsg);
    }

    @Override
    public void onJunkChecked(JunkFile item) {
        // The item is posted only after the group totals have arrived. The size totals below are
        // updated either way.
        if (presenter.scanning) {
            Message pbMsg = Message.obtain();
            pbMsg.what = R.id.hn;
            pbMsg.obj = new ScanningItemMessage(0, item);
            presenter.getActivity().sendMessage(pbMsg);
        }

        presenter.scanStartTime += item.getSize();

        presenter.lastTotalSize += item.getSize();
        double dTotal = presenter.scanStartTime;
        double memoryTotal = new BigDecimal(dTotal / 1024.0D / 1024.0D).setScale(2, 4).doubleValue();

        Message pbMsg = Message.obtain();
        pbMsg.what = R.id.hn;
        pbMsg.obj = new SelectedSizeMessage(SizeFormatter.format(presenter.lastTotalSize).toString(), presenter.lastTotalSize);

        presenter.getActivity().sendMessage(pbMsg);
        pbMsg = Message.obtain();
        pbMsg.what = R.id.hn;
        pbMsg.obj = new TotalJunkMessage(memoryTotal + "");
        presenter.getActivity().sendMessage(pbMsg);
    }

    @Override
    public void onGroupsScanned(ArrayList<JunkFile> list1, ArrayList<JunkFile> list2, ArrayList<JunkFile> list3) {
        Message msgTitle1 = Message.obtain();
        msgTitle1.what = R.id.hn;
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
        msg1.obj = new ChildSizeMessage(1, presenter.formatTotalSize(list1));
        presenter.getActivity().sendMessage(msg1);

        Message msg2 = Message.obtain();
        msg2.what = R.id.hn;
        msg2.obj = new ChildSizeMessage(3, presenter.formatTotalSize(list2));
        presenter.getActivity().sendMessage(msg2);

        Message msg3 = Message.obtain();
        msg3.what = R.id.hn;
        msg3.obj = new ChildSizeMessage(2, presenter.formatTotalSize(list3));
        presenter.getActivity().sendMessage(msg3);

        // From here on, onJunkChecked also posts each item.
        presenter.scanning = true;
    }

    @Override
    public void onGroupScanned(ArrayList<JunkFile> array) {
        Message msgTitle = Message.obtain();
        msgTitle.what = R.id.hn;
        msgTitle.obj = new ProgressMessage(0);
        presenter.getActivity().sendMessage(msgTitle);

        Message msg = Message.obtain();
        msg.what = R.id.hn;
        msg.obj = new ChildSizeMessage(0, presenter.formatTotalSize(array));
        presenter.getActivity().sendMessage(msg);
    }
}
