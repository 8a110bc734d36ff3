/*
 * Pairs two static package-manager queries, which use the shared ViewContext instead of any
 * instance, with a set of device fields filled through setters. Fields that are never set stay
 * null or zero.
 */
package ramb;

import android.content.pm.PackageManager;

/**
 * What the app knows of this device, collected once at start.
 */
public class DeviceInfo {
    /**
     * Each field is set on its own. No setter checks its argument, so a null is stored as given.
     */
    private String deviceId;
    private String subscriberId;
    private String mac;
    private String model;
    private String brand;
    private String simOperator;
    private String versionName;
    private int versionCode;
    private String osVersion;
    private String sdkVersion;
    private String cpuAbi;
    private String resolution;
    private String density;
    private int timeZoneOffset;
    private String androidId;
    private String userAgent;
    private String adId;

    /**
     * This app's version name, read from the package manager.
     */
    public static String getVersionName() {
        ViewContext context = ViewContext.getInstance();
        try {
            // Flags 0 asks for only the basic package info, which already includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, not null, is returned when the lookup fails.
            return "";
        }
    }

    /**
     * Asks for the named package's info and treats NameNotFoundException as not installed. Names
     * are matched exactly, so a misspelt name gives false.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            ViewContext.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
