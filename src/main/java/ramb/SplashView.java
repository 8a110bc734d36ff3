/*
 * Splash layout holding one Lottie view that SplashPresenter drives through onStateChanged: state
 * 1 loads the splash asset and starts playback, state 2 pauses it, and other states change nothing
 * here.
 */
package ramb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import net.rocket.ram.boost.R;

public class SplashView extends BaseView<SplashPresenter> {

    LottieAnimationView splashAnimation;

    public SplashView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.ah, this);
    }

    @Override
    public void bindView(View view) {
        splashAnimation = (LottieAnimationView) view.findViewById(R.id.m8);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStateChanged(int stateId) {
        super.onStateChanged(stateId);
        switch (stateId) {
            case 1:
                splashAnimation.setAnimation("splash/data.json");
                splashAnimation.setImageAssetsFolder("splash/images/");
                // A second state 1 does not call playAnimation again while the animation is
                // already running.
                if(!splashAnimation.isAnimating()){
                    splashAnimation.playAnimation();
                }
                break;

            case 2:
                // Pausing keeps the current frame on screen.
                splashAnimation.pauseAnimation();
                break;
        }
    }
}
