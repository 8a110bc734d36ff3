/*
 * Settings screen with one switch whose meaning depends on the presenter's flag: 1 maps to the
 * smart-clean switch, 2 to notices and 3 to the trigger switch in the ad module's switches. The
 * switch starts from the stored value, and later user changes write straight back for flags 1 and
 * 2, while flag 3 only opens the presenter's confirm dialog. toggleSwitchState and resetSwitch are
 * how the presenter updates the trigger switch afterwards.
 */
package ramb;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import net.rocket.ram.boost.R;

public class BoostSettingsView extends BaseView<BoostSettingsPresenter> implements CompoundButton.OnCheckedChangeListener {

    private TitleBarView mTitleBarView;
    private TextView tv_title, tv_tip;
    private SwitchCompat switchCompat;

    public BoostSettingsView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.ag, this);
    }

    @Override
    public void bindView(View view) {
        mTitleBarView = new TitleBarView(getActivity());
        mTitleBarView.setTitleColor(getActivity().getResources().getColor(R.color.br));
        mTitleBarView.setTitleBarBackgroundColor(getActivity().getResources().getColor(R.color.eg));
        // Inserted as the first child so the title bar comes before the inflated content.
        addView(mTitleBarView, 0);

        tv_title = view.findViewById(R.id.lt);
        tv_tip = view.findViewById(R.id.lr);
        switchCompat = view.findViewById(R.id.ls);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        mTitleBarView.setTitleAndIcon(getString(R.string.f0), R.drawable.gg);
        mTitleBarView.setBackImageOnClickListener(this::onBackClick);
        mTitleBarView.hideExtras();

        // Any flag outside 1 to 3 leaves the texts and the switch at their layout defaults.
        switch (presenter.getFlag()) {
            case 1:
                tv_title.setText(getString(R.string.c9));
                tv_tip.setText(getString(R.string.gh));
                switchCompat.setChecked(app.getAdModule().getSwitches().isSmartCleanEnabled());
                break;
            case 2:
                tv_title.setText(getString(R.string.ex));
                tv_tip.setText(getString(R.string.gf));
                switchCompat.setChecked(app.getAdModule().getSwitches().isNoticeEnabled());
                break;
            case 3:
                tv_title.setText(getString(R.string.f1));
                tv_tip.setText(getString(R.string.gg));
                switchCompat.setChecked(app.getAdModule().getSwitches().isTriggerEnabled());
                break;
        }

        // Attached only after setChecked so the initial value does not reach onCheckedChanged and
        // get written back.
        switchCompat.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    private void onBackClick(View v) {
        getActivity().finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (presenter.getFlag()) {
            case 1:
                app.getAdModule().getSwitches().setSmartCleanEnabled(isChecked);
                break;
            case 2:
                app.getAdModule().getSwitches().setNoticeEnabled(isChecked);
                break;
            case 3:
                presenter.showConfirmDialog();
                break;
        }
    }

    /**
     * Flips the stored trigger value rather than reading the switch, e.g. stored false becomes
     * true, true is posted on StateBus and the switch is ticked.
     */
    public void toggleSwitchState(){
        boolean enabled = app.getAdModule().getSwitches().isTriggerEnabled();
        app.getAdModule().getSwitches().setTriggerEnabled(!enabled);
        StateBus.getDefault().post(!enabled);
        // The listener is detached around setChecked so this programmatic change does not reach
        // onCheckedChanged and open the confirm dialog again.
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(!enabled);
        switchCompat.setOnCheckedChangeListener(this);
    }

    public void resetSwitch(){
        // Same silent update as toggleSwitchState, here forcing the switch to unchecked.
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(false);
        switchCompat.setOnCheckedChangeListener(this);
    }
}
