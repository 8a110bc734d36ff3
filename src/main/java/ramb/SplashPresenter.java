/*
 * Drives the splash screen with activity messages: when a splash is wanted it posts a 10-second
 * timeout and either plays the splash animation or, if the splash ad is disabled, goes straight to
 * Main2Activity. Ad messages tagged with the splash key then move on to the main screen, passing
 * whether an ad is available. navigateToMain removes the pending timeout before starting
 * Main2Activity and finishing this activity.
 */
package ramb;

import android.content.Intent;
import android.os.Message;

import nav.boost.Main2Activity;
import net.rocket.ram.boost.R;

public class SplashPresenter extends BasePresenter<SplashView> {

    public SplashPresenter(BaseActivity2 activity) {
        super(activity);
    }

    @Override
    public void onViewReady() {

        // When shouldShowSplash is false no timeout is posted here, and navigation waits for a
        // later message.
        if(app.getAdModule().shouldShowSplash()) {
            startSplashTimeout();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.h7:
            case R.id.h8:
                if (FunctionType.SPLASH.getKey().equals(msg.obj)) {
                    navigateToMain(false);
                    msg.arg1 = R.id.i2;
                }
                break;

            case R.id.h9:
                // The splash animation is paused for any h9 message, even one carrying another
                // key.
                view.onStateChanged(2);

                if (FunctionType.SPLASH.getKey().equals(msg.obj)) {
                    getActivity().removeMessages(R.id.hw);
                    navigateToMain(true);
                    app.getAdManager().getAd(FunctionType.SPLASH).reset();
                    msg.arg1 = R.id.i2;
                }
                break;

            case R.id.hw:
                navigateToMain(false);
                break;

            case R.id.ha:
                startSplashTimeout();
                msg.arg1 = R.id.i2;
                break;
        }
    }

    @Override
    public void handleEvent(Event event, EventParams param, Object msg) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onBackPressed() {

    }

    private void startSplashTimeout() {
        // Posted before the ad check so every path below is covered; navigateToMain removes it on
        // exit.
        getActivity().sendEmptyMessageDelayed(R.id.hw, 10000L);
        try {
            if(!app.getAdModule().getConfig()
                    .isAdEnabled(FunctionType.SPLASH)){
                navigateToMain(false);
            }else{
                view.onStateChanged(1);
            }
        }catch (Exception e){
            // A failure while reading the ad config falls back to the main screen without an ad.
            navigateToMain(false);
        }
    }

    private void navigateToMain(boolean hasAd) {

        getActivity().removeMessages(R.id.hw);
        Intent intent = new Intent(getActivity(), Main2Activity.class);
        // hasAd is true only for h9 with the splash key, and false for the timeout, h7, h8 and a
        // disabled ad.
        intent.putExtra("With_Interstitial", hasAd);
        getActivity().startActivityWithTransition(intent);
        getActivity().finish();
    }
}
