/*
 * Debug menu whose entries shift stored timing values and trigger cleanup notifications, so that
 * intervals can be tested without waiting. populateItems fills an insertion-ordered map from each
 * label to an ItemAction, and the list shows that map's keys in the same order. A tap turns the
 * tapped position back into its label and runs the action stored under it. The static accessors
 * give the listener objects, each built with this activity, a way to reach the input field, the
 * application and rewindShowTime.
 */
package nav.boost;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.rocket.ram.boost.R;

import ramb.AppConfig;
import ramb.ApplyOptionsListener;
import ramb.Level5MessageListener;
import ramb.Level6MessageListener;
import ramb.Level7MessageListener;
import ramb.DeferTwelveHoursListener;
import ramb.OuterAdListener;
import ramb.SwipeWeatherCloseListener;
import ramb.InstallDeferListener;
import ramb.Level1MessageListener;
import ramb.Level2MessageListener;
import ramb.Level3MessageListener;
import ramb.Level4PackageListener;
import ramb.FunctionType;

public class About2Activity extends ListActivity implements AdapterView.OnItemClickListener {
    private EditText inputField;
    private BoosterApplication booster;
    /**
     * Built only from the keys of itemActions, so list position i always names an existing entry.
     * A duplicate label would replace the earlier action and leave one row fewer.
     */
    private List<String> itemLabels;
    /**
     * LinkedHashMap keeps insertion order, so the rows appear in the order populateItems adds
     * them.
     */
    private Map<String, ItemAction> itemActions;

    /**
     * These static accessors let classes outside this one read private state and call the private
     * rewind method.
     */
    public static EditText getInputField(About2Activity a){ return a.inputField; }
    public static void rewindShowTimeOf(About2Activity a, FunctionType ft){ a.rewindShowTime(ft); }
    public static BoosterApplication getBooster(About2Activity a){ return a.booster; }

    public About2Activity(){
        this.itemLabels = new ArrayList();
        this.itemActions = new LinkedHashMap();
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.ai);
        inputField = (EditText) findViewById(R.id.d2);
        // Must run before the adapter is built, because the adapter wraps this same label list.
        this.populateItems();
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, itemLabels);
        ListView listView = this.getListView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Assigned after the list is wired up; this is safe only because taps, and so
        // rewindShowTime, come after onCreate returns.
        booster = BoosterApplication.getInstance();
        booster.getTracker().setDebugMode(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The label doubles as the lookup key into itemActions.
        String label = itemLabels.get(position);
        ItemAction action = itemActions.get(label);
        action.execute();
    }

    private void populateItems(){
        itemActions.put(
                "点击切换为自定义渠道：" + " (当前:" + AppConfig.getInstance().getChannel() + ")",
                new ApplyOptionsListener(this));
        itemActions.put("应用运行时间快进 12 小时", new DeferTwelveHoursListener(this));
        itemActions.put("YYW 间隔快进 1 小时", new OuterAdListener(this));
        itemActions.put("Close 间隔快进 1 小时", new SwipeWeatherCloseListener(this));
        itemActions.put("安装 卸载延时广告 间隔快进 1 小时", new InstallDeferListener(this));
        itemActions.put("电量低 清理通知", new Level1MessageListener(this));
        itemActions.put("掉电快 清理通知", new Level2MessageListener(this));
        itemActions.put("电池温度高 清理通知", new Level3MessageListener(this));
        itemActions.put("暗屏消耗流量 清理通知", new Level4PackageListener(this));
        itemActions.put("CPU 使用率高 清理通知", new Level5MessageListener(this));
        itemActions.put("RAM 使用率高 清理通知", new Level6MessageListener(this));
        itemActions.put("CPU 温度高 清理通知", new Level7MessageListener(this));
        // Keys are copied once, after every put, so the list and the map stay the same size.
        itemLabels.addAll(itemActions.keySet());
    }

    // Moves the stored show time of the given function back by one hour
    private void rewindShowTime(FunctionType ft) {
        // For a key such as "x_show_time" holding t, the stored value becomes t - 3,600,000 ms, so
        // the last show looks one hour older.
        String key = ft.getKey() + "_show_time";
        long t = this.booster.getAdModule().getConfig().getStore().getLong(key);
        t -= DateUtils.HOUR_IN_MILLIS;
        this.booster.getAdModule().getConfig().getStore().putLong(key, t);
    }

    /**
     * One-method callback that each menu entry's listener implements; onItemClick calls it with no
     * arguments.
     */
    public interface ItemAction {
        void execute();
    }
}
