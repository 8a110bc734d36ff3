/*
 * Builds the help screen: a title bar created in code with a back button, a version line, two
 * underlined links and one more clickable item. The link items open HelpMeActivity with a page
 * address in HTML_URL and a title in HTML_TITLE. The extra item calls the RatePromptTrigger
 * presenter's counter. The version line opens About2Activity only when the checks in onClick pass,
 * and isAirplaneModeOn and isSilent supply the device checks.
 */
package ramb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.rocket.ram.boost.R;

import nav.boost.About2Activity;
import nav.boost.HelpMeActivity;

public class HelpCardView extends BaseView<RatePromptTrigger> implements View.OnClickListener {

    TitleBarView titleBar;
    TextView versionText;

    public HelpCardView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.a2, this);
    }

    @Override
    public void bindView(View view) {
        titleBar = new TitleBarView(getActivity());
        // Index 0 puts the title bar above the inflated content.
        addView(titleBar, 0);
        versionText = (TextView) view.findViewById(R.id.h);
        ((TextView) view.findViewById(R.id.g)).setText(getActivity().getString(R.string.bl));
        ((TextView) view.findViewById(R.id.h)).setText(getString(R.string.az) + DeviceInfo.getVersionName());
        ((TextView) view.findViewById(R.id.n5)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TextView) view.findViewById(R.id.n5)).setText(getString(R.string.i2));
        ((TextView) view.findViewById(R.id.k6)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TextView) view.findViewById(R.id.k6)).setText(getString(R.string.fl));
        view.findViewById(R.id.n5).setOnClickListener(this);
        view.findViewById(R.id.k6).setOnClickListener(this);
        view.findViewById(R.id.e6).setOnClickListener(this);
        view.findViewById(R.id.h).setOnClickListener(this);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        titleBar.setTitleAndIcon(getString(R.string.ev),R.drawable.gf);
        titleBar.setBackImageOnClickListener(new BackClickListener(this));
        titleBar.hideExtras();
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.h:
                // Hidden entry: needs the DEV flag, airplane mode and a muted system stream
                if (!Preferences.getInstance().getBoolean("DEV", false)) {
                    return;
                }
                // When DEV is set but the device is not both in airplane mode and silent, the
                // click is ignored.
                if (isAirplaneModeOn() && isSilent()) {
                    i = new Intent(getActivity(), About2Activity.class);
                    getActivity().startActivity(i);
                }
                return;
            case R.id.n5:
                i = new Intent();
                i.putExtra("HTML_URL", "https://pages.example/view/help-center");
                i.putExtra("HTML_TITLE", getString(R.string.i2));
                i.setClass(getActivity(), HelpMeActivity.class);
                getActivity().startActivity(i);
                return;
            case R.id.k6:
                i = new Intent();
                i.putExtra("HTML_URL", "https://pages.example/view/support-center");
                i.putExtra("HTML_TITLE", getString(R.string.fl));
                i.setClass(getActivity(), HelpMeActivity.class);
                getActivity().startActivity(i);
                return;
            case R.id.e6:
                // Each tap makes one call to the presenter's counter.
                getPresenter().incrementCounter();
                return;
            default:
                return;
        }
    }

    private boolean isAirplaneModeOn() {
        // A missing setting defaults to 0, which reads as airplane mode off; any non-zero value
        // counts as on.
        return Settings.Global.getInt(app.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public boolean isSilent() {
        AudioManager manager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Only the system stream is checked, so ringer and media volume play no part; a volume of
        // exactly 0 counts as silent.
        return manager.getStreamVolume(AudioManager.STREAM_SYSTEM) == 0;
    }

}
