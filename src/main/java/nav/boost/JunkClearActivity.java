/*
 * A junk-cleaning screen built from a JunkCleanerView and a JunkCleanPresenter. Permission results
 * drive the presenter: a grant rescans and a denial closes the screen. The casts assume presenter
 * holds the object that createJunkClearPresenter built.
 */
package nav.boost;

import android.Manifest;

import com.blankj.utilcode.util.PermissionUtils;

import ramb.PermissionHelper;
import ramb.BaseActivity2;
import ramb.BasePresenter;
import ramb.BaseView;
import ramb.ConfirmDialog;
import ramb.JunkCleanPresenter;
import ramb.JunkCleanerView;

public class JunkClearActivity extends BaseActivity2 {
    @Override
    public BaseView createView() {
        return createJunkClearView();
    }

    @Override
    public BasePresenter createPresenter() {
        return createJunkClearPresenter();
    }

    protected JunkCleanPresenter createJunkClearPresenter() {
        return new JunkCleanPresenter(this);
    }

    protected JunkCleanerView createJunkClearView() {
        return new JunkCleanerView(this);
    }

    @Override
    public void ensurePermissions() {
        // The confirm dialog appears only when storage reading is already granted but
        // PermissionHelper reports that access is not granted. With storage not granted, this
        // method does nothing.
        if (PermissionUtils.isGranted(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
            if (!PermissionHelper.isAccessGranted(this)) {
                showDialog(new ConfirmDialog());
            }
        }
    }

    @Override
    public void onPermissionsGranted() {
        // The base handling runs first, then the presenter rescans.
        super.onPermissionsGranted();
        ((JunkCleanPresenter) presenter).rescan();
    }

    @Override
    public void onPermissionsDenied() {
        super.onPermissionsDenied();
        ((JunkCleanPresenter) presenter).closeScreen();
    }
}
