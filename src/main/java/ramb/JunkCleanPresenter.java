/*
 * Drives the junk-cleaning screen. When the view is ready it loads the scan ad, gives the view
 * four placeholder groups and, if storage read permission is held, starts a scan. Scan progress,
 * results and adapter notices arrive as Android messages: handleMessage routes them by what, and
 * dispatchResult tells R.id.hn payloads apart by type before forwarding each to the view.
 * onDestroy stops the scanner, drops queued R.id.hn messages and releases both ads.
 */
package ramb;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;

import net.rocket.ram.boost.R;

import java.util.ArrayList;
import java.util.List;

public class JunkCleanPresenter extends BasePresenter<JunkCleanerView> {

    /**
     * Replaces the total carried by each scan result before that result is shown.
     */
    long lastTotalSize;
    long scannedSize;
    boolean groupsScanned;

    public JunkCleanPresenter(BaseActivity2 context) {
        super(context);
    }

    @Override
    public void onViewReady() {
        // Inside the saved interval the screen does nothing: no ad, no groups and no scan.
        if (Preferences.getInstance().isWithinInterval("JUNK_SAVER_INTERVAL")) {
            return;
        }
        this.app.getAdManager().load(FunctionType.JUNK_SCANNED);
        buildCategories();
        // Only read permission is checked, but both read and write are requested. When a request
        // is made, no scan starts here; rescan starts a new one.
        if (!PermissionUtils.isGranted(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
            PermissionRequester.request(getActivity(), null, 0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            loadJunkData();
        }
    }

    @Override
    public void onPause() {
        view.onPaused();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStop() {
    }

    public void rescan() {
        loadJunkData();
    }

    public void closeScreen() {
        getActivity().finish();
    }

    private void loadJunkData() {
        app.getDataModule().getJunkScanner().reset();
        // The scanner calls back through a JunkScanListener that holds this presenter.
        app.getDataModule().getJunkScanner().scan(new JunkScanListener(this));
    }

    @Override
    public void onDestroy() {
        // Drops R.id.hn messages still queued so that scan updates are not dispatched after the
        // screen is gone, then stops the scanner that would send more.
        getActivity().removeMessages(R.id.hn);
        app.getDataModule().getJunkScanner().stop();
        app.getCacheCleanState().setActive(false);
        app.getAdManager().release(FunctionType.JUNK_SCANNED);
        app.getAdManager().release(FunctionType.JUNK_COMPLETED);
    }

    @Override
    public void handleEvent(Event event, EventParams params, Object data) {
        if (event instanceof JunkCleanEvent) {
            event.handle();
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.h4:
                View adView;
                // message.obj carries the key of the ad that finished loading. The view gets event
                // 2 for the scan ad and event 3 for the completion ad, or nothing if the ad view
                // is missing. arg1 is set to R.id.i2 for either known key.
                if (FunctionType.JUNK_SCANNED.getKey().equals(message.obj)) {
                    adView = app.getAdManager().getAdView(FunctionType.JUNK_SCANNED);
                    if (adView != null) {
                        view.onEvent(2, adView);
                    }
                    message.arg1 = R.id.i2;
                } else if (FunctionType.JUNK_COMPLETED.getKey().equals(message.obj)) {
                    adView = app.getAdManager().getAdView(FunctionType.JUNK_COMPLETED);
                    if (adView != null) {
                        view.onEvent(3, adView);
                    }
                    message.arg1 = R.id.i2;
                }
                return;
            case R.id.hf:
                // Settings screens open only while the CacheClearService accessibility service is
                // enabled.
                if (AccessibilityChecker.isServiceEnabled(CacheClearService.class.getName())) {
                    openAppSettings();
                }
                return;
            case R.id.hl:
                // Ignores the message when no view is attached or the payload has the wrong type.
                if (view != null && (message.obj instanceof SelectedSizeMessage)) {
                    SelectedSizeMessage pair = (SelectedSizeMessage) message.obj;
                    view.updateTotalSize(pair.getSizeText(), pair.getSizeBytes());
                    return;
                }
                return;
            case R.id.hm:
                if (view != null && (message.obj instanceof GroupToggleMessage)) {
                    GroupToggleMessage pair = (GroupToggleMessage) message.obj;
                    view.toggleGroup(pair.isExpanded(), pair.getGroupPosition());
                    return;
                }
                return;
            case R.id.hn:
                dispatchResult(message.obj);
                break;
            default:
                break;
        }
    }

    private void dispatchResult(Object object) {
        // A null view means the screen is gone, so the payload is dropped.
        if (view == null) {
            return;
        }
        if (object instanceof GroupToggleMessage) {
            GroupToggleMessage groupState = (GroupToggleMessage) object;
            view.toggleGroup(groupState.isExpanded(), groupState.getGroupPosition());
        } else if (object instanceof RefreshMessage) {
            view.showGroupsLoading();
        } else if (object instanceof ProgressMessage) {
            ProgressMessage progress = (ProgressMessage) object;
            view.updateProgress(progress.getValue());
        } else if (object instanceof ChildSizeMessage) {
            ChildSizeMessage groupSize = (ChildSizeMessage) object;
            view.setGroupSizeText(groupSize.getGroup(), groupSize.getSizeText());
        } else if (object instanceof ScanResultMessage) {
            JunkScanResult payload = ((ScanResultMessage) object).getItem();
            // The result's own total is overwritten with lastTotalSize before display.
            payload.setTotalSize(lastTotalSize);
            view.showScanResult(payload);
        } else if (object instanceof TotalJunkMessage) {
            TotalJunkMessage totalJunk = (TotalJunkMessage) object;
            view.setItemTotalJunk(totalJunk.getValue());
        } else if (object instanceof SelectedSizeMessage) {
            SelectedSizeMessage info = (SelectedSizeMessage) object;
            view.updateTotalSize(info.getSizeText(), info.getSizeBytes());
        } else if (object instanceof ScanningItemMessage) {
            ScanningItemMessage info = (ScanningItemMessage) object;
            // Code 1 updates the over-scan item and code 0 the system-cache item; any other code
            // is ignored.
            if (info.getCode() == 1 && view != null) {
                view.setCurrentOverScanJunk(info.getPayload());
            } else if (info.getCode() == 0 && view != null) {
                view.setCurrentSysCacheScanJunk(info.getPayload());
            }
        }
    }

    String formatTotalSize(ArrayList<JunkFile> junkItems) {
        // Adds up every file's size; an empty list formats a total of 0.
        long totalSize = 0;
        for (JunkFile junk: junkItems) {
            totalSize += junk.getSize();
        }
        return SizeFormatter.format(totalSize);
    }

    private void buildCategories() {
        new FileIconLoader(getActivity());
        ArrayList<JunkGroup> groups = new ArrayList();
        // titles and icons are parallel arrays, so group i gets titles[i] and icons[i], and adding
        // a category means extending both. Other code depends on this order: openAppSettings reads
        // index 0, and setData maps result list i onto group i.
        int[] titles = new int[]{R.string.cj, R.string.junk_residual, R.string.i1, R.string.ep};
        int[] icons = new int[]{R.drawable.h9, R.drawable.h8, R.drawable.h_, R.drawable.h7};
        for (int i = 0; i < titles.length; i++) {
            JunkGroup group = new JunkGroup();
            // Every group starts checked, loading and with empty size text, so the adapter shows
            // an indicator and hides the checkbox until the group is loaded. Event 1 hands the
            // list to the view.
            group.setTitle(Strings.get(app, titles[i])).setChecked(true).setSizeText("").setLoading(true).setIconRes(icons[i]);
            groups.add(group);
        }
        view.onEvent(1, groups);
    }

    private void openAppSettings() {
        // Marked active before the settings screens open; onDestroy clears it again.
        app.getCacheCleanState().setActive(true);
        // Starts one app-details screen for each child of the first group, using that child's
        // package name, so several children stack several activities.
        for (JunkChild child : view.getJunkAdapter().getGroups().get(0).getChildren()) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", child.getFile().getPackageName(), null));
            getActivity().startActivity(intent);
        }
    }

    public void cleanGroups(List<JunkGroup> items) {
        // The scanner does the cleaning, with the activity passed along as context.
        app.getDataModule().getJunkScanner().clean(getActivity(), items);
    }
}
