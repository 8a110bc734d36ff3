/*
 * Builds a screen's layout in its own constructor and keeps the hosting activity and the
 * application. The presenter is set later, by the activity.
 */
package ramb;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import nav.boost.BoosterApplication;

/**
 * The view half of a screen: a vertical layout that builds itself in its constructor
 * (createView, then bindView) and listens to its own clicks.
 */
public abstract class BaseView<P extends BasePresenter> extends LinearLayout implements View.OnClickListener {
    protected final BoosterApplication app;
    protected final BaseActivity2 activity;
    protected P presenter;

    public BaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The context must be the BaseActivity2 itself, not a wrapper around it, or this cast
        // throws.
        activity = (BaseActivity2) context;
        app = (BoosterApplication) context.getApplicationContext();
        // createView and bindView run inside this constructor, before subclass fields are
        // initialised and before presenter is set, so they must not rely on either.
        bindView(createView(context));
    }

    public abstract View createView(Context context);

    public abstract void bindView(View view);

    public BaseActivity2 getActivity() {
        return activity;
    }

    public P getPresenter() {
        return presenter;
    }

    public String getString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }

    public void onViewAttached() {
    }

    /**
     * Hands the event type on to onStateChanged; subclasses read the data.
     */
    public void onEvent(int type, Object data) {
        // Only the type reaches onStateChanged; data is dropped unless a subclass overrides
        // onEvent.
        onStateChanged(type);
    }

    public void onStateChanged(int state) {
    }
}
