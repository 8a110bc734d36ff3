/*
 * Drives app-wide parts through the Robolectric application: floating windows raised by message
 * ids sent to the application, an ad whose remote settings pick the banner style, the H5H page's
 * callback that switches functions, and the JobViewService job that posts a memory notification.
 * Each test idles the main looper 100 ms before it acts.
 */
package net.rocket.ram.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import nav.boost.BannerView2;
import nav.boost.BoosterApplication;
import nav.boost.H5H;
import nav.boost.JobViewService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import ramb.FunctionType;

@RunWith(RobolectricTestRunner.class)
public class WindowsAndAdScreensTest {
    /**
     * The cast holds only when the manifest names BoosterApplication as the application class,
     * since Robolectric builds that class for each test.
     */
    private final BoosterApplication app = (BoosterApplication) RuntimeEnvironment.getApplication();

    private int windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Counts views added to the window manager and not yet removed, i.e. the floating windows
        // now on screen.
        return ((ShadowWindowManagerImpl) shadowOf(wm)).getViews().size();
    }

    private void post(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        app.sendMessage(msg);
    }

    @Test
    public void floatingWindowsRemoveThemselvesWhenTheirAnimationEnds() throws Exception {
        // Both ids get the same check; each round must end with no windows left, or the next
        // round's count of 1 would not hold.
        for (int what : new int[]{R.id.ip, R.id.ir}) {
            TestSupport.idle(100);
            post(what);
            // Exactly one queued task is run, so the window must be added by handling this message
            // alone, not by later posted work.
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertEquals(1, windows());
            // Removal waits on an animation that works off the main thread; each poll also moves
            // looper time 100 ms so delayed removal gets its turn.
            TestSupport.waitFor(() -> {
                TestSupport.idle(100);
                return windows() == 0;
            });
        }
    }

    @Test
    public void bannerStyleAdShowsThroughTheBannerScreen() throws Exception {
        TestSupport.idle(100);
        // The settings enable back_main with style banner before the load, so the ad loaded for
        // BACK_MAIN is of the banner kind.
        app.getAdModule().getConfig().update("{\"functions\":{\"back_main\":"
                + "{\"enabled\":true,\"options\":{\"style\":\"banner\"}}}}");
        app.getAdManager().load(FunctionType.BACK_MAIN);
        TestSupport.idle(500);
        FunctionType.BACK_MAIN.getAd().show();
        // The banner screen is started from the application, so its intent is read from the
        // application's shadow, not an activity's.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BannerView2.class.getName(), intent.getComponent().getClassName());
        BannerView2 banner = Robolectric.buildActivity(BannerView2.class, intent).setup().get();
        ViewGroup container = banner.findViewById(R.id.layout_ad_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
        banner.findViewById(R.id.tv_close).performClick();
        assertTrue(banner.isFinishing());
    }

    @Test
    public void webPageCallbackSwitchesOffItsFunction() {
        TestSupport.idle(100);
        // Building runs the page's create path with only the adid extra; it must switch SWIPE_WEB1
        // off, leave SWIPE_WEB2 on and finish at once.
        H5H page = Robolectric.buildActivity(H5H.class, new Intent().putExtra("adid", "700008")).setup().get();
        assertFalse(FunctionType.SWIPE_WEB1.getFunction().isEnabled());
        assertTrue(FunctionType.SWIPE_WEB2.getFunction().isEnabled());
        assertTrue(page.isFinishing());
    }

    @Test
    public void scheduledJobChecksTheFiguresAndNotifies() {
        TestSupport.idle(100);
        // The 90 in the expected title follows from these figures as (1000 - 100) * 100 / 1000,
        // used memory as a percent.
        RecordingActivityManager.setMemory(1000, 100);
        // onStartJob is called directly with null parameters instead of through the job scheduler,
        // and its posted work then runs when the looper is idled.
        Robolectric.setupService(JobViewService.class).onStartJob(null);
        TestSupport.idle(100);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.notify_memory_usage_title, 90),
                shadowOf(nm).getNotification(89).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
