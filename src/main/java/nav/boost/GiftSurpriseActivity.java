/*
 * Builds its view and presenter, a TriggerView and a TriggerPresenter, through protected factories
 * that BaseActivity2 calls. The base permission check is turned off for this screen.
 */
package nav.boost;

import ramb.BaseActivity2;
import ramb.BasePresenter;
import ramb.BaseView;
import ramb.TriggerPresenter;
import ramb.TriggerView;

public class GiftSurpriseActivity extends BaseActivity2 {

    @Override
    public boolean isPermissionCheckEnabled() {
        return false;
    }


    protected TriggerPresenter createGiftPresenter() {
        return new TriggerPresenter(this);
    }

    @Override
    public BaseView createView() {
        return createGiftView();
    }

    protected TriggerView createGiftView() {
        return new TriggerView(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return createGiftPresenter();
    }

}
