/*
 * Holds a screen's logic. It keeps its activity and the application from construction and gets its
 * view assigned afterwards. Every callback the activity forwards lands in an empty hook that
 * subclasses override.
 */
package ramb;

import android.content.Intent;
import android.os.Message;

import nav.boost.BoosterApplication;

/**
 * The logic half of a screen. BaseActivity2 sets view and calls the hooks below.
 */
public abstract class BasePresenter<V extends BaseView> {
    protected final BoosterApplication app;
    protected V view;
    private final BaseActivity2 activity;

    public BasePresenter(BaseActivity2 activity) {
        this.activity = activity;
        // The application is cast from the activity's, so it must be a BoosterApplication. The
        // view field stays null here until the activity links it.
        this.app = (BoosterApplication) activity.getApplication();
    }

    public BaseActivity2 getActivity() {
        return activity;
    }

    public void onViewReady() {
    }

    public void handleMessage(Message msg) {
    }

    public void handleEvent(Event event, EventParams params, Object data) {
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }
}
