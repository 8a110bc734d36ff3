/*
 * Short-lived activity that marks the ad function named by the "entrance_name" extra as
 * requesting, then closes itself after ten seconds. onCreate always logs a show event. It returns
 * early, without scheduling the close, when the ad module, the extra or the function type is
 * missing. Otherwise it schedules message h1, which dispatchMessage turns into finishActivity.
 */
package nav.boost;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

import net.rocket.ram.boost.R;

import ramb.AdModule;
import ramb.FunctionType;
import ramb.AdFunction;
import ramb.RequestableAd;
import ramb.WindowHelper;
import ramb.AppActivity;

public class BoosterActivity extends AppActivity<BoosterApplication> {
    /**
     * Weak self-reference set in onCreate; onDestroy clears it only while it still points at this
     * instance.
     */
    public WeakReference<BoosterActivity> selfRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initSelfRef();
        setContentView(R.layout.ad);
        WindowHelper.setup(this);
        this.app.trackEvent("fun", "show", BoosterActivity.class.getSimpleName());
        AdModule adModule = this.app.getAdModule();
        if(adModule == null)
            return;
        String entranceName = this.getIntent().getStringExtra("entrance_name");
        if(TextUtils.isEmpty(entranceName))
            return;
        FunctionType functionType = FunctionType.fromKey(entranceName);
        if(functionType == null)
            return;
        AdFunction adEntry = adModule.getAdManager().getFunction(functionType);
        // Only RequestableAd entries are flagged. The request event is logged under the
        // APP_OUTER_AD key whatever the entrance was.
        if (adEntry instanceof RequestableAd) {
            adEntry.setRequesting(true);
            this.app.trackEvent("fun", "request", FunctionType.APP_OUTER_AD.getKey());
        }
        // Close the activity automatically after ten seconds
        this.sendEmptyMessageDelayed(R.id.h1, 10000L);
    }

    private void initSelfRef() {
        selfRef = new WeakReference<>(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (selfRef != null && selfRef.get() == this) {
            selfRef = null;
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // The base class handles every message first; only h1 closes the activity.
        if (msg.what == R.id.h1) {
            this.finishActivity();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void finishActivity() {
        // Skips finish when the activity is already closing, for example after the user leaves
        // before the timer fires.
        if(!this.isFinishing()) {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
