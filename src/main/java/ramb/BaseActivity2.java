/*
 * Hosts a screen built from a view and presenter pair. onCreate asks the subclass for both, links
 * each to the other, shows the view, then lets the presenter and then the view start, in that
 * order. After that, messages, events, activity results, back presses and every lifecycle step are
 * passed on to the presenter. Permission results end in one of two empty hooks, and the default
 * permission check goes straight to onPermissionsReady.
 */
package ramb;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import nav.boost.BoosterApplication;
import net.rocket.ram.boost.R;

/**
 * Screen made of a BaseView and a BasePresenter. It wires the pair, forwards messages, events,
 * results, back and the lifecycle to the presenter, and is the ReportTarget of the modules.
 */
public abstract class BaseActivity2 extends AppActivity<BoosterApplication> implements ReportTarget {
    protected BaseView view;
    protected BasePresenter presenter;

    public abstract BaseView createView();

    public abstract BasePresenter createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureStatusBar();
        // createPresenter must not return null, since every later callback calls the presenter
        // without a check.
        view = createView();
        presenter = createPresenter();
        // The links are set before setContentView and onViewReady, so both halves can reach each
        // other from their first hook.
        view.presenter = presenter;
        presenter.view = view;
        setContentView(view);
        presenter.onViewReady();
        view.onViewAttached();
        // A subclass that returns false from isPermissionCheckEnabled gets no ensurePermissions
        // call, and so no onPermissionsReady from here.
        if (isPermissionCheckEnabled()) {
            ensurePermissions();
        }
    }

    public void configureStatusBar() {
    }

    public boolean isPermissionCheckEnabled() {
        return true;
    }

    /**
     * Checks what the screen needs before it works; the default needs nothing.
     */
    public void ensurePermissions() {
        onPermissionsReady();
    }

    /**
     * Start hook: the screen has what it needs.
     */
    public void onPermissionsReady() {
    }

    public void onPermissionsGranted() {
    }

    public void onPermissionsDenied() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One result other than granted makes the whole request count as denied. An empty array
        // never enters the loop and so ends in onPermissionsGranted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                onPermissionsDenied();
                return;
            }
        }
        onPermissionsGranted();
    }

    /**
     * Shows the dialog: its confirm button calls initAds(), its cancel button onInitComplete().
     */
    public void showDialog(ConfirmDialog dialog) {
        dialog.show(this);
    }

    public void initAds() {
    }

    public void onInitComplete() {
    }

    /**
     * Asks the app to create the home-screen shortcut.
     */
    public void scheduleShortcutFeature() {
        Message msg = Message.obtain();
        // Message.obtain takes a message from the shared pool, and only what is set here goes with
        // it.
        msg.what = R.id.gz;
        app.sendMessage(msg);
    }

    @Override
    public void dispatchMessage(Message msg) {
        presenter.handleMessage(msg);
    }

    @Override
    public void onEvent(Event event, EventParams params, Object data) {
        presenter.handleEvent(event, params, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The presenter sees the press first, but the activity's own back handling always follows.
        // superOnBackPressed runs only that default handling, without the presenter.
        presenter.onBackPressed();
        super.onBackPressed();
    }

    public void superOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Stops the screen's pending work before it closes.
     */
    public void releaseResources() {
        clearMessages();
    }

    public void startActivityWithTransition(Intent intent) {
        startActivity(intent);
        // It is called right after the start, so the fades replace the default animation of that
        // start.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void startActivityForResultWithTransition(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // On destroy the presenter is told before the activity's own teardown. This is the reverse
        // of the other lifecycle steps, where the framework runs first.
        presenter.onDestroy();
        super.onDestroy();
    }
}
