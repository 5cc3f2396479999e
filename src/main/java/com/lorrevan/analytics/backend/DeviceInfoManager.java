package com.lorrevan.analytics.backend;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * The app and device fields sent with events and crash reports. Only the first initialize builds
 * the instance.
 */
public class DeviceInfoManager {
    private static final String PREFERENCES = "deviceinfo";
    private static final String DEVICE_KEY = "deviceKey";

    private static DeviceInfoManager instance = null;

    private Application application;
    private String deviceKey;

    private DeviceInfoManager(Application application) {
        this.application = application;
        // A random key made on the first run and kept in the app's preferences.
        SharedPreferences preferences = application.getSharedPreferences(PREFERENCES, Application.MODE_PRIVATE);
        deviceKey = preferences.getString(DEVICE_KEY, null);
        if (deviceKey == null) {
            deviceKey = UUID.randomUUID().toString();
            preferences.edit().putString(DEVICE_KEY, deviceKey).commit();
        }
    }

    public static void initialize(Application application) {
        if (instance == null) {
            instance = new DeviceInfoManager(application);
        }
    }

    public static DeviceInfoManager instance() {
        return instance;
    }

    public String getAppPackage() {
        return application.getPackageName();
    }

    /** The versionName of the manifest. */
    public String getAppVersion() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public String getOperatingSystem() {
        return "Android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    /** The first IPv4 address of the device that is not a loopback one, or 0.0.0.0. */
    public String getIpAddress() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return "0.0.0.0";
    }
}
