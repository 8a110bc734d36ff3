/*
 * Dismisses the keyguard when started over a locked device, then closes itself. onCreate first
 * checks the lock state and marks the window to show over the lock screen. On O and later it calls
 * requestDismissKeyguard with a callback that finishes on every outcome. Below O it sets the
 * dismiss window flag instead, and onWindowFocusChanged finishes once focus arrives.
 */
package nav.boost;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Started when the charging screen closes over a secure lock screen: asks the system to dismiss
 * the keyguard, so the user is taken to the unlock prompt, and then finishes. It has no layout.
 */
public class DismissOptActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent background keeps the screen from flashing a blank window while the
        // unlock prompt comes up.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // With no keyguard service, or a device that is already unlocked, there is nothing to
        // dismiss, so it finishes at once.
        if (keyguardManager == null || !keyguardManager.isKeyguardLocked()) {
            finish();
            return;
        }
        // Shown over the lock screen, so the request comes from a visible activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // Only this branch finishes from a callback. The pre-O branch relies on
        // onWindowFocusChanged to finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Finishes once the user has unlocked, cancelled, or the request failed.
            keyguardManager.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                @Override
                public void onDismissError() {
                    finish();
                }

                @Override
                public void onDismissSucceeded() {
                    finish();
                }

                @Override
                public void onDismissCancelled() {
                    finish();
                }
            });
        } else {
            // No callback exists on this path, so the window stays open until it gains focus.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Before O the window flag dismisses the keyguard only while the window is shown, and the
        // window gets focus once the keyguard has gone, so it is not needed any more then.
        if (hasFocus && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            finish();
        }
    }
}
