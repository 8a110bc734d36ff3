/*
 * Sets up the application: it builds the component and modules, gathers device, locale and
 * referrer data into config objects, and turns messages from the base class into screens,
 * notifications and ad triggers. The component field is set only in createComponent, so every
 * getter that reaches the tracker, referrer store, requester, config, install watcher or policy
 * flag needs that call to have run first. A referrer is saved in Preferences under REFERRER,
 * REFERRER_GA and REFERRER_RTS when it arrives, and onConfigure sends it again on later starts.
 * onEvent empties REFERRER when the requester reports code 0, which stops those repeats.
 */
package nav.boost;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import net.rocket.ram.boost.R;

import ramb.FunctionState;
import ramb.SwipeWindowManager;
import ramb.RateHelper;
import ramb.AdIdFetchThread;
import ramb.AdModule;
import ramb.FunctionType;
import ramb.TrackEvent;
import ramb.PackageEvent;
import ramb.AdManager;
import ramb.ConfigTracker;
import ramb.AppInitializer;
import ramb.FirebaseTracker;
import ramb.FlagState;
import ramb.ConfigHolder;
import ramb.StringKeys;
import ramb.ComponentFactory;
import ramb.ChargingManager;
import ramb.BatteryLevelNotification;
import ramb.PowerSavingNotification;
import ramb.CpuTemperatureNotification;
import ramb.BatteryTemperatureNotification;
import ramb.MemoryUsageNotification;
import ramb.ShareNotification;
import ramb.CacheUsageNotification;
import ramb.ConfigComponent;
import ramb.ReferrerRequester;
import ramb.ReferrerStore;
import ramb.ReferrerData;
import ramb.StringDecoder;
import ramb.ReferrerParser;
import ramb.FloatingIconWindow;
import ramb.FloatingLottieWindow;
import ramb.BatteryMonitorTask;
import ramb.NotificationData;
import ramb.ThreadUtils;
import ramb.ViewContext;
import ramb.AppExtension;
import ramb.AppComponent;
import ramb.ModuleEntry;
import ramb.ServiceEntry;
import ramb.DeviceInfo;
import ramb.ClientConfig;
import ramb.EventParams;
import ramb.BaseTracker;
import ramb.DataStore;
import ramb.Event;
import ramb.DeviceUtils;
import ramb.Strings;
import ramb.KeepLiveService;
import ramb.LoggerModule;
import ramb.LoggerConfig;
import ramb.Preferences;
import ramb.ShortcutHelper;
import ramb.CacheCleanState;

public class BoosterApplication extends ViewContext {
    /**
     * Set in onCreate and never cleared, so getInstance returns null only before onCreate runs.
     */
    private static BoosterApplication instance;
    /**
     * Assigned at the end of onInit; showCleanNotification calls it directly, so
     * clean-notification messages must arrive after onInit.
     */
    private NotificationManager notificationManager;
    /**
     * Set only by createComponent. getConfigTracker reads the field directly, and the other
     * getters read it through getComponent, which returns the same field.
     */
    private ComponentFactory component;
    /**
     * Created with the application, so callers of getCacheCleanState share one object for the
     * whole process.
     */
    private final CacheCleanState cacheCleanState = new CacheCleanState();

    /**
     * This accessor and the two below route to the component's tracker, store and config, so they
     * work only once createComponent has run.
     */
    @Override
    public BaseTracker getBaseTracker() {
        return getConfigTracker();
    }

    @Override
    public DataStore getDataStore() {
        return getReferrerStore();
    }

    @Override
    public ClientConfig getClientConfig() {
        return getConfigComponent();
    }

    @Override
    protected void attachBaseContext(final Context baseContext) {
        super.attachBaseContext(baseContext);
        // MultiDex.install has to run here, before onCreate, so that classes from secondary dex
        // files can load when onCreate and later code first use them.
        MultiDex.install(BoosterApplication.this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the two init calls, so getInstance already returns this application
        // while they run.
        instance = this;
        ThreadUtils.init();
        ChargingManager.init(this);
    }

    @Override
    public AppComponent createComponent() {
        // The factory is kept in a field as well as returned, because this class's own getters
        // read the field.
        component = new ComponentFactory(this);
        return component;
    }

    public ConfigTracker getConfigTracker() {
        return component.getConfigTracker();
    }

    public ReferrerRequester getReferrerRequester() {
        return getComponent().getRequester();
    }

    public ReferrerStore getReferrerStore() {
        return getComponent().getStore();
    }

    public ConfigComponent getConfigComponent() {
        return getComponent().getConfigComponent();
    }

    @Override
    public void onInit() throws Exception {
        super.onInit();
        initPlaceholder();
        AppInitializer.init(this);
        Strings.init(-44);
        // Each of the four interval flags is reset to false on every start, so none of them
        // carries over from an earlier process.
        Preferences.getInstance().putBoolean("MEMORY_BOOSTER_INTERVAL", false);
        Preferences.getInstance().putBoolean("CPU_COOLER_INTERVAL", false);
        Preferences.getInstance().putBoolean("BATTERY_SAVER_INTERVAL", false);
        Preferences.getInstance().putBoolean("JUNK_SAVER_INTERVAL", false);
        // The list holds 1, 2, 3, 7, 5 and 6. showCleanNotification builds a notification for each
        // of these arg2 values, and also for 4, which is not listed here.
        final List<Integer> types = new ArrayList<>();
        types.add(1);
        types.add(2);
        types.add(3);
        types.add(7);
        types.add(5);
        types.add(6);
        getDataModule().getCleanNotifier().setTypes(types);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onPrepare() throws Exception {
        enableDebugLogging();
        collectDeviceInfo(getBaseDeviceInfo());
    }

    @Override
    public void onConfigure() throws Exception {
        // Locale and keys are applied first. The stored referrer's source and campaign come next.
        // The pending referrer request is sent last.
        final ConfigComponent collectInfo = getConfigComponent();
        applyLocaleInfo(collectInfo);
        // REFERRER_GA is never emptied in this class, so the same source and campaign are applied
        // again on every start.
        final String prev = Preferences.getInstance().getString("REFERRER_GA", "");
        if (!TextUtils.isEmpty(prev)) {
            applyReferrerInfo(collectInfo, prev);
        }
        // REFERRER is emptied in onEvent only when the request reports code 0, so until then this
        // request repeats on each start.
        final String referrer = Preferences.getInstance().getString("REFERRER", "");
        final boolean isDev = Preferences.getInstance().getBoolean("DEV", false);
        if (isDev) {
            Log.i("referrer", referrer);
        }
        if (!TextUtils.isEmpty(referrer)) {
            // Gives -1 when no timestamp was saved. Case R.id.ik always writes the timestamp
            // together with REFERRER.
            long rts = Preferences.getInstance().getLong("REFERRER_RTS", -1L);
            ReferrerData referrerData = getReferrerStore().getReferrerData();
            getReferrerRequester().request(this, referrerData, referrer, rts);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        //通用的监听，放到这里面
        if (handleTrackingMessage(msg)) {
            return;
        }
        // Cases R.id.gz, ik, h0 and ho always set arg1 to R.id.i2. R.id.h4 sets it only when obj
        // matches one of its four keys. R.id.hc, hb, ir and ip leave arg1 as it came.
        switch (msg.what) {

            case R.id.gz:
                //创建更多图标
                createShortcut(msg);
                msg.arg1 = R.id.i2;
                break;

            case R.id.h4:
                // obj is compared with function keys. A key that matches none of the four starts
                // nothing and leaves arg1 unchanged.
                if (FunctionType.APP_INSTALL.getKey().equals(msg.obj)) {
                    Intent intent = new Intent(this, OptInstallerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    msg.arg1 = R.id.i2;
                }else if (FunctionType.APP_UNINSTALL.getKey().equals(msg.obj)) {
                    Intent intent = new Intent(this, UnInstallerDisplay.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    msg.arg1 = R.id.i2;
                }else if (FunctionType.AUTO_CLEAN.getKey().equals(msg.obj)) {
                    Intent intent = new Intent(this, AutoOptActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    msg.arg1 = R.id.i2;
                }else if( FunctionType.SWIPE.getKey().equals(msg.obj)){
                    try {
                        // The window is shown only when it is enabled and not already showing, so
                        // a repeated message does not open a second one. Any exception, including
                        // one from fetching the ad view, is printed, and the message still counts
                        // as handled.
                        View swipeView=   getAdModule().getAdManager().getAdView(FunctionType.SWIPE);
                        if (SwipeWindowManager.getInstance().isEnabled()) {
                            if (!SwipeWindowManager.getInstance().isShowing()) {
                                SwipeWindowManager.getInstance().show(swipeView);
                            }
                        }
                    }catch (Exception e){   e.printStackTrace();  }
                    msg.arg1 = R.id.i2;
                }
                break;

            case R.id.hc:
                // obj must be a PackageEvent here. The event is saved as the last install before
                // its action decides which trigger fires. Any action other than added or removed
                // only updates the watcher.
                PackageEvent event = (PackageEvent) msg.obj;
                getInstallWatcher().setLastInstalled(event);
                // 秒装广告监听
                if (Intent.ACTION_PACKAGE_ADDED.equals(event.getAction())) {
                    getAdModule().getAdManager().trigger(FunctionType.APP_INSTALL);
                } else {
                    if (Intent.ACTION_PACKAGE_REMOVED.equals(event.getAction())) {
                        // The uninstall trigger fires only while the policy flag is not ready.
                        if (!getPolicyFlag().getReady()) {
                            getAdModule().getAdManager().trigger(FunctionType.APP_UNINSTALL);
                        }
                    }
                }
                break;

            case R.id.hb:
                Intent intent = new Intent(this, BoosterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // obj becomes the entrance_name extra, so it must be a String or null.
                intent.putExtra("entrance_name", (String) msg.obj);
                startActivity(intent);
                break;

            case R.id.ir:
                FloatingLottieWindow window = new FloatingLottieWindow(this);
                window.show();
                break;

            case R.id.ik:
                // A new referrer is saved under three keys with the current time. It is then
                // tracked, applied to the config and requested right away, rather than waiting for
                // the next onConfigure.
                String referrer = (String) msg.obj;
                long ts = System.currentTimeMillis();
                Preferences.getInstance().putString("REFERRER", referrer);
                Preferences.getInstance().putString("REFERRER_GA", referrer);
                Preferences.getInstance().putLong("REFERRER_RTS", ts);
                trackEvent("data", "new_install", "0479f620");
                applyReferrerInfo(getConfigComponent(), referrer);
                ReferrerData referrerData = getReferrerStore().getReferrerData();
                getReferrerRequester().request(this, referrerData, referrer, ts);
                // Either state may be null. A null or disabled state leaves its switch as it was,
                // because these lines only ever turn switches on.
                FunctionState functionSwipe = FunctionType.FUNCTION_SWIPE.getFunction().getState();
                if (functionSwipe != null && functionSwipe.isEnabled()) {
                    getAdModule().getSwitches().setSwipeEnabled(true);
                }
                FunctionState functionCharging = FunctionType.FUNCTION_CHARGING.getFunction().getState();
                if (functionCharging != null && functionCharging.isEnabled()) {
                    getAdModule().getSwitches().setChargingEnabled(true);
                }
                try {
                    // Any exception from the refresh is dropped, and the message still counts as
                    // handled.
                    getAdModule().refresh();
                } catch (Exception e) {

                }
                msg.arg1 = R.id.i2;
                break;

            case R.id.h0://弹出clean notification
                showCleanNotification(msg);
                msg.arg1 = R.id.i2;
                break;

            case R.id.ho:
                // obj names the preference key, and that boolean is set to false.
                Preferences.getInstance().putBoolean((String) msg.obj, false);
                msg.arg1 = R.id.i2;
                break;

            case R.id.ip:
                FloatingIconWindow w = new FloatingIconWindow(this);
                w.show();
                break;

        }
    }

    /**
     * Returns null before onCreate has run.
     */
    public static BoosterApplication getInstance() {
        return instance;
    }

    /**
     * The keys passed to getModule here and below match the names createModules registers, and
     * each cast depends on that pairing.
     */
    public AdModule getAdModule() {
        return (AdModule) getModule("ad_module");
    }

    public BatteryMonitorTask getDataModule() {
        return (BatteryMonitorTask) getModule("data_module");
    }

    public AdManager getAdManager() {
        return getAdModule().getAdManager();
    }

    public ConfigHolder getInstallWatcher() {
        return getComponent().getInstallWatcher();
    }

    public FlagState getPolicyFlag() {
        return getComponent().getPolicyFlag();
    }

    public CacheCleanState getCacheCleanState() {
        return cacheCleanState;
    }

    public LoggerModule getLogger() {
        return (LoggerModule) getModule("logger_module");
    }

    /**
     * An empty referrer skips parsing, so source and campaign are both set to empty strings and
     * replace any earlier values. Otherwise both come from the parsed parameter map.
     */
    private void applyReferrerInfo(final ConfigComponent collectInfo, final String referrer) {
        String source = "";
        String campaign = "";
        if (!Strings.isEmpty(referrer)) {
            Map<String, String> params = ReferrerParser.parse(referrer);
            source = ReferrerParser.getSource(params);
            campaign = ReferrerParser.getCampaign(params);
        }
        collectInfo.setSource(source);
        collectInfo.setCampaign(campaign);
    }

    private void collectDeviceInfo(final DeviceInfo info) throws Exception {
        // Device and subscriber ids are always set to the fixed value "none".
        info.setDeviceId("none");
        info.setSubscriberId("none");
        // The MAC read sits in its own try block, so a failure leaves the MAC unset but lets the
        // rest of the collection go on.
        try {
            final WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            final String mac = wifiManager.getConnectionInfo().getMacAddress();
            info.setMac(mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        info.setModel(Build.MODEL);
        info.setBrand(Build.BRAND);
        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        final String op = tm.getSimOperator();
        info.setSimOperator(op);
        // getPackageInfo throws NameNotFoundException. The exception leaves through this method's
        // throws clause and ends onPrepare before the later fields are set.
        final PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
        if (pi != null) {
            info.setVersionName(pi.versionName);
            info.setVersionCode(pi.versionCode);

        } else {
            info.setVersionName("1.0");
            info.setVersionCode(1);
        }

        info.setOsVersion(Build.VERSION.RELEASE);
        info.setSdkVersion(Build.VERSION.SDK);

        // A blank primary ABI becomes "". A blank secondary ABI is dropped. For example,
        // "arm64-v8a" with "armeabi-v7a" gives "arm64-v8a|armeabi-v7a", a blank secondary gives
        // "arm64-v8a", and a blank primary with "armeabi-v7a" gives "|armeabi-v7a".
        String abi = Build.CPU_ABI;
        if (abi == null || abi.trim().length() == 0) {
            abi = "";
        }
        String abi2 = DeviceUtils.getSecondaryAbi();
        if (abi2 == null || abi2.trim().length() == 0) {
            abi2 = null;
        }
        if (abi2 != null) {
            abi = abi + "|" + abi2;
        }
        info.setCpuAbi(abi);

        final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Stored as width*height in pixels, for example "1080*1920".
        info.setResolution(metrics.widthPixels + "*" + metrics.heightPixels);
        info.setDensity(String.valueOf(DeviceUtils.getDensityDpi(metrics)));
        // TimeZone.getOffset gives the zone's offset from UTC in milliseconds at the current time,
        // with daylight saving included.
        info.setTimeZoneOffset(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
        info.setAndroidId(Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        // The WebView is created only to read its default user agent string, and it is destroyed
        // right after.
        WebView webview = new WebView(this);
        info.setUserAgent(webview.getSettings().getUserAgentString());
        webview.destroy();
        // The ad ID is fetched on its own thread, so that field of info may be filled in after
        // this method has returned.
        new AdIdFetchThread(this,info).start();
    }

    public FirebaseTracker getTracker() {
        return getComponent().getEventTracker();
    }

    /**
     * When getTracker returns null, the event is dropped without error. The same holds for
     * trackEventWithValue.
     */
    public void trackEvent(String category, String action, String label) {
        if (getTracker() != null) {
            getTracker().logSimpleEvent(category, action, label);
        }
    }

    public void trackEventWithValue(String category, String action, String label, Long value) {
        if (getTracker() != null) {
            getTracker().logEvent(category, action, label, value);
        }
    }

    /**
     * Any message whose obj is a TrackEvent is logged, whatever its what. A negative value is
     * logged as null, so -1 sends no value and 0 sends 0. Only R.id.h6 is consumed here; any other
     * what goes on to the switch.
     */
    private boolean handleTrackingMessage(Message msg) {
        if (msg.obj instanceof TrackEvent) {
            TrackEvent info = (TrackEvent) msg.obj;
            if (info.getValue() >= 0) {
                trackEventWithValue(info.getCategory(), info.getAction(), info.getLabel(), info.getValue());
            } else {
                trackEventWithValue(info.getCategory(), info.getAction(), info.getLabel(), null);
            }
            if (msg.what == R.id.h6) {
                msg.arg1 = R.id.i2;
                return true;
            }
        }
        return false;
    }

    private void createShortcut(Message msg) {
        trackEvent("fun", "shortcut", "createAndHide");
        ShortcutHelper.createShortcut(this, R.string.bl, RealBoostActivity.class, R.mipmap.logo, "nav.boost2", "SHORTCUT_ID", ShortcutReceiver.class);
    }

    protected ComponentFactory getComponent() {
        return component;
    }

    /**
     * Id 89 is cancelled first and reused by every type, so at most one clean notification is
     * shown at a time. arg2 picks the builder, and obj must match it: NotificationData for 1 to 3,
     * String for 4, Integer for 5 and 6, Double for 7. For example, arg2 5 with obj 72 builds a
     * MemoryUsageNotification with 72 and tracks "clean_notification_5".
     */
    private void showCleanNotification(Message msg) {
        notificationManager.cancel(89);
        Object data = msg.obj;
        switch (msg.arg2) {
            case 1:
                notificationManager.notify(89, new BatteryLevelNotification(this, msg.arg2, (NotificationData) data).build());
                break;
            case 2:
                notificationManager.notify(89, new PowerSavingNotification(this, msg.arg2, (NotificationData) data).build());
                break;
            case 3:
                notificationManager.notify(89, new CpuTemperatureNotification(this, msg.arg2, (NotificationData) data).build());
                break;
            case 4:
                notificationManager.notify(89, new ShareNotification(this, msg.arg2, (String) data).build());
                break;
            case 5:
                notificationManager.notify(89, new MemoryUsageNotification(this, msg.arg2, (int) data).build());
                break;
            case 6:
                notificationManager.notify(89, new CacheUsageNotification(this, msg.arg2, (int) data).build());
                break;
            case 7:
                notificationManager.notify(89, new BatteryTemperatureNotification(this, msg.arg2, (double) data).build());
                break;
        }
        // An arg2 outside 1 to 7 posts nothing, but the earlier notification is still cancelled,
        // and the show is still tracked and reported to the notifier.
        trackEvent("fun", "show", "clean_notification_" + String.valueOf(msg.arg2));
        getDataModule().getCleanNotifier().onShown();
    }

    @Override
    public ArrayList<ModuleEntry> createModules() {
        ArrayList<ModuleEntry> items = new ArrayList<>();
        ModuleEntry ad = new ModuleEntry("ad_module", new AdModule(this, "ad_module"));
        ad.setLazy(false);
        items.add(ad);


        ModuleEntry data = new ModuleEntry("data_module", new BatteryMonitorTask(this, "data_module"));
        data.setLazy(false);
        items.add(data);



        LoggerConfig logConfig = new LoggerConfig();
        logConfig.setUrl("http://logger.example/log");
        LoggerModule logger = new LoggerModule(this, "logger_module");
        logger.setConfig(logConfig);
        ModuleEntry logItem = new ModuleEntry("logger_module", logger);
        logItem.setLazy(false);
        items.add(logItem);
        return items;
    }

    @Override
    public ArrayList<ServiceEntry> createServices() {
        ArrayList<ServiceEntry> items = new ArrayList<>();
        items.add(new ServiceEntry("keep_live_service", new KeepLiveService(this)));
        return items;
    }

    private void initPlaceholder() {

    }


    @Override
    public void onEvent(Event event, EventParams eventParams, Object appData) {
        if (event instanceof ReferrerData) {
            ReferrerData referrerData = (ReferrerData) event;
            if (referrerData.getCode() == 0) {
                Preferences.getInstance().putString("REFERRER", "");
            } else if (referrerData.getCode() == 1) {
            }
        }
    }

    private void enableDebugLogging() {
        // The DEV flag also makes onConfigure log the stored referrer.
        final boolean isDev = Preferences.getInstance().getBoolean("DEV", false);
        if (isDev) {
            RateHelper.getInstance().enableDebug();
        }
    }

    /**
     * The locale is stored as language-country, for example "en-US", or "en-" when the locale has
     * no country. setReady is called last, after both keys and the locale are set.
     */
    private void applyLocaleInfo(final ConfigComponent collectInfo) {
        Configuration config = getResources().getConfiguration();
        Locale locale = config.locale;
        collectInfo.setPrimaryKey(StringDecoder.decode(StringKeys.keyPrimary));
        collectInfo.setSecondaryKey(StringDecoder.decode(StringKeys.keySecondary));
        collectInfo.setLocale(locale.getLanguage() + "-" + locale.getCountry());
        collectInfo.setReady(true);
    }

    @Override
    public AppExtension getExtension() {
        return null;
    }

    @Override
    public void handleSecondaryMessage(Message msg) {
    }

    @Override
    public String getExtra() {
        return null;
    }

}
