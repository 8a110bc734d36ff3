/*
 * Drives a charging screen: it sets a blurred wallpaper or a dim tint as the background, loads an
 * ad for the CHARGING_SCREEN function, and keeps the view's storage and memory figures current.
 * While the screen is resumed, two self-reposting messages run: R.id.hh every 5 seconds and
 * R.id.hi every 10 seconds, each asking the data module for a report. The reports come back
 * through handleEvent and reach the view as numbered events. Ad messages either close the
 * activity, or show the ad and schedule a reload. On destroy it stops the animation, may launch
 * DismissOptActivity, and releases the ad.
 */
package ramb;

import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.PowerManager;
import android.text.format.DateUtils;

import net.rocket.ram.boost.R;
import nav.boost.DismissOptActivity;

public class ChargingScreenPresenter extends BasePresenter<ChargingScreenView> {
    public ChargingScreenPresenter(BaseActivity2 activity) {
        super(activity);
    }

    @Override
    public void onResume() {
        view.startAnimation();
        // Sending R.id.hh and R.id.hi once starts their loops, because each handler reposts
        // itself; onPause must remove both, or they keep firing while the screen is hidden.
        getActivity().sendEmptyMessage(R.id.hh);
        getActivity().sendEmptyMessage(R.id.hi);
    }

    @Override
    public void onPause() {
        view.pauseAnimation();
        getActivity().removeMessages(R.id.hh);
        getActivity().removeMessages(R.id.hi);
    }

    @Override
    public void onDestroy() {
        // The null check lets teardown go on to the keyguard and ad steps even when no view is
        // present.
        if (view != null) {
            view.stopAnimation();
        }
        dismissKeyguard();
        releaseAd();
    }

    /**
     * Frees this function's ad and empties the view's ad frame. It runs at teardown and also
     * before every reload in the R.id.gy branch, so no stale ad is left in place.
     */
    private void releaseAd() {
        if (app != null) {
            app.getAdManager().release(FunctionType.CHARGING_SCREEN);
        }
        if (view != null) {
            view.clearFrame();
        }
    }

    @Override
    public void onViewReady() {
        setWallpaperBackground();
        app.getAdManager().load(FunctionType.CHARGING_SCREEN);
    }

    /**
     * getDrawable can throw, and a failure is only logged, so it falls through to the tint branch.
     * A wallpaper that is found is cast to BitmapDrawable, blurred, and sent as event 4. Otherwise
     * event 5 carries black at alpha 0x70 (112 of 255, about 44% opaque).
     */
    private void setWallpaperBackground() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
        Drawable drawableWallPaper = null;
        try {
            drawableWallPaper = wallpaperManager.getDrawable();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (drawableWallPaper != null) {
            Bitmap bitmap = ((BitmapDrawable) drawableWallPaper).getBitmap();
            Bitmap bluredBitmap = BitmapBlurUtils.blur(getActivity(), bitmap);
            view.onEvent(4, new BitmapDrawable(getActivity().getResources(), bluredBitmap));
        } else {
            view.onEvent(5, Color.argb(0x70, 0, 0, 0));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.gy: {
                // This is the reload timer, scheduled by the R.id.h4 branch. It releases the
                // current ad before loading a new one.
                msg.arg1 = R.id.i2;
                releaseAd();
                app.getAdManager().load(FunctionType.CHARGING_SCREEN);
                break;
            }
            case R.id.h3: {
                // msg.obj is compared against this function's key, so ad messages for other
                // functions pass through untouched. Calling equals on the key side also means a
                // null obj simply fails the match.
                if (FunctionType.CHARGING_SCREEN.getKey().equals(msg.obj)) {
                    if (!getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                    msg.arg1 = R.id.i2;
                }
                break;
            }
            case R.id.h4: {
                if (FunctionType.CHARGING_SCREEN.getKey().equals(msg.obj)) {
                    // Event 6 moves the loaded ad view into the view's ad frame.
                    view.onEvent(6, null);
                    PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
                    if (pm != null) {
                        if (!pm.isScreenOn()) {
                            // Briefly turn the screen on
                            try {
                                // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen
                                // on. Any failure here is only logged, and the reload is still
                                // scheduled.
                                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "app:bright");
                                wl.acquire(10000);
                                wl.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    FunctionState functionState = FunctionType.CHARGING_SCREEN.getFunction().getState();
                    if (functionState != null) {
                        // An interval of 0 hours is replaced by 0.05 h, so the reload fires after
                        // 0.05 × 3,600,000 = 180,000 ms (3 minutes). An interval of 2 hours gives
                        // 7,200,000 ms.
                        float intervalHour = functionState.getIntervalHours() == 0 ? 0.05f : functionState.getIntervalHours();
                        getActivity().sendEmptyMessageDelayed(R.id.gy, (long) (intervalHour * DateUtils.HOUR_IN_MILLIS));
                    }
                    msg.arg1 = R.id.i2;
                }
                break;
            }
            case R.id.hh: {
                // Reposting first gives one storage report about every 5 seconds, until onPause
                // removes the message.
                getActivity().sendEmptyMessageDelayed(R.id.hh, 5000L);
                app.getDataModule().reportStorage(getActivity());
                break;
            }
            case R.id.hi: {
                getActivity().sendEmptyMessageDelayed(R.id.hi, 10000L);
                app.getDataModule().reportMemory(getActivity());
                break;
            }
        }
    }

    @Override
    public void handleEvent(Event event, EventParams params, Object data) {
        // Only events with code 0 update the view. Storage maps to event 1; memory maps to event 2
        // (RAM) and event 3 (scan progress). The figures are read fresh from the data module's
        // stats, not from the event.
        if (event instanceof StorageData && event.getCode() == 0) {
            RomStats romStats = app.getDataModule().getStats().getRomStats();
            view.onEvent(1, romStats);
        } else if (event instanceof MemoryData && event.getCode() == 0) {
            RamStats ramStats = app.getDataModule().getStats().getRamStats();
            view.onEvent(2, ramStats);
            view.onEvent(3, app.getDataModule().getStats().getScanProgress());
        }
    }

    private void dismissKeyguard() {
        // isSecure starts as true, so if the keyguard lookup throws, DismissOptActivity is still
        // launched.
        boolean isSecure = true;
        try {
            KeyguardManager kgManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            isSecure = kgManager.isKeyguardSecure();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isSecure) {
            Intent intent = new Intent(getActivity(), DismissOptActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStart() {

    }
}
