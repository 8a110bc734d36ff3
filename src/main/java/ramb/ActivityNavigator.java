/*
 * Static helpers that build an explicit Intent for one feature screen and start it through the
 * calling BaseActivity2's transition-aware start methods. For RAM boost, cooling and battery
 * saving, a Preferences interval check per feature key picks between the working screen and its
 * Over screen. A requestCode of -49 starts the screen without expecting a result, any other value
 * goes through startActivityForResultWithTransition, and the Default variants simply pass -49.
 */
package ramb;

import android.content.Intent;

import nav.boost.AboutUsActivity;
import nav.boost.CoolDownActivity;
import nav.boost.CoolDownOverActivity;
import nav.boost.GiftSurpriseActivity;
import nav.boost.JunkClearActivity;
import nav.boost.NavSettingsActivity;
import nav.boost.PowerBatteryActivity;
import nav.boost.PowerBatteryOverActivity;
import nav.boost.RAMBoostActivity;
import nav.boost.RAMBoostOverActivity;

public class ActivityNavigator {

    /**
     * 打开抽奖Activity
     */
    public static void openGiftSurprise(BaseActivity2 activity, int requestCode){
        Intent intent = new Intent(activity, GiftSurpriseActivity.class);
        // Always started for a result, so the caller's onActivityResult receives this requestCode.
        activity.startActivityForResultWithTransition(intent, requestCode);
    }

    /**
     * 打开关于我们Activity
     */
    public static void openAboutUs(BaseActivity2 activity){
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivityWithTransition(intent);
    }

    /**
     * 打开设置Activity
     */
    public static void openNavSettings(BaseActivity2 activity, int flag){
        Intent intent = new Intent(activity, NavSettingsActivity.class);
        // BoostSettingsPresenter reads this extra with default 0 and finishes the screen on 0, and
        // BoostSettingsView fills in its texts only for 1, 2 or 3.
        intent.putExtra("flag", flag);
        activity.startActivityWithTransition(intent);
    }

    /**
     * 打开1键加速的Activity
     */
    public static void openRamBoost(BaseActivity2 activity, int requestCode) {
        Intent intent = null;
        // When isWithinInterval reports true for this key, RAMBoostOverActivity is opened in place
        // of RAMBoostActivity.
        if(!Preferences.getInstance().isWithinInterval("MEMORY_BOOSTER_INTERVAL")){
            intent = new Intent(activity, RAMBoostActivity.class);
        }else{
            intent = new Intent(activity, RAMBoostOverActivity.class);
        }
        // -49 is the no-result value shared with the Default helpers; a real request code such as
        // 5 routes the result back to the caller instead.
        if(-49 == requestCode) {
            activity.startActivityWithTransition(intent);
        }else {
            activity.startActivityForResultWithTransition(intent, requestCode);
        }
    }

    /**
     * 深度清理的Activity
     */
    public static void openJunkClear(BaseActivity2 activity, int requestCode) {
        Intent intent = new Intent(activity, JunkClearActivity.class);
        if(-49 == requestCode) {
            activity.startActivityWithTransition(intent);
        }else {
            activity.startActivityForResultWithTransition(intent, requestCode);
        }
    }

    /**
     * 深度清理的默认Activity（不接收返回值）
     */
    public static void openJunkClearDefault(BaseActivity2 activity) {
        openJunkClear(activity, -49);
    }

    /**
     * 手机降温的Activity
     */
    public static void openCoolDown(BaseActivity2 activity, int requestCode) {
        Intent intent = null;
        // Same interval choice as openRamBoost, keyed by CPU_COOLER_INTERVAL and picking
        // CoolDownOverActivity when within it.
        if(!Preferences.getInstance().isWithinInterval("CPU_COOLER_INTERVAL")){
            intent = new Intent(activity, CoolDownActivity.class);
        }else{
            intent = new Intent(activity, CoolDownOverActivity.class);
        }
        if(-49 == requestCode) {
            activity.startActivityWithTransition(intent);
        }else {
            activity.startActivityForResultWithTransition(intent, requestCode);
        }
    }

    /**
     * 手机降温的默认Activity（不接收返回值）
     */
    public static void openCoolDownDefault(BaseActivity2 activity) {
        openCoolDown(activity, -49);
    }

    /**
     * 手机省电的Activity
     */
    public static void openPowerBattery(BaseActivity2 activity, int requestCode) {
        Intent intent = null;
        // Same choice keyed by BATTERY_SAVER_INTERVAL, picking PowerBatteryOverActivity when
        // within the interval.
        if(!Preferences.getInstance().isWithinInterval("BATTERY_SAVER_INTERVAL")){
            intent = new Intent(activity, PowerBatteryActivity.class);
        }else{
            intent = new Intent(activity, PowerBatteryOverActivity.class);
        }
        if(-49 == requestCode) {
            activity.startActivityWithTransition(intent);
        }else {
            activity.startActivityForResultWithTransition(intent, requestCode);
        }
    }

    /**
     * 手机省电的默认Activity（不接收返回值）
     */
    public static void openPowerBatteryDefault(BaseActivity2 activity) {
        openPowerBattery(activity, -49);
    }
}
