/*
 * Acts on accessibility events only while the app's cache clean state is active and the active
 * window can be read.
 */
package ramb;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

import nav.boost.BoosterApplication;

/**
 * Accessibility service that clears app caches: while the junk cleaner's cache clean is active,
 * it presses "Clear cache" on each app settings screen it opened, then goes back.
 */
public class CacheClearService extends AccessibilityService {
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        BoosterApplication app = BoosterApplication.getInstance();
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (app == null || root == null || !app.getCacheCleanState().isActive()) {
            return;
        }
        // Buttons are found by their text. The first enabled one that accepts the click ends the
        // search, and the back action then leaves that screen. If no click succeeds, the screen is
        // left as it is.
        List<AccessibilityNodeInfo> buttons = root.findAccessibilityNodeInfosByText("Clear cache");
        for (AccessibilityNodeInfo button : buttons) {
            if (button.isEnabled() && button.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                performGlobalAction(GLOBAL_ACTION_BACK);
                return;
            }
        }
    }

    @Override
    public void onInterrupt() {
    }
}
