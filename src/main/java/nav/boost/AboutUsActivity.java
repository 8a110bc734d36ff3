/*
 * Screen that pairs a HelpCardView with a RatePromptTrigger presenter through the base class's
 * factory hooks, with the permission check switched off.
 */
package nav.boost;

import ramb.BaseActivity2;
import ramb.BasePresenter;
import ramb.BaseView;
import ramb.RatePromptTrigger;
import ramb.HelpCardView;

public class AboutUsActivity extends BaseActivity2 {

    @Override
    public BaseView createView() {
        return newView();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected, so a subclass can swap in another presenter or view.
     */
    protected RatePromptTrigger newPresenter() {
        return new RatePromptTrigger(this);
    }

    protected HelpCardView newView() {
        return new HelpCardView(this);
    }

    @Override
    public boolean isPermissionCheckEnabled() {
        return false;
    }

}
