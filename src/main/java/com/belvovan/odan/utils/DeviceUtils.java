/*
 * Static helpers that read facts about the device: a root check by looking for an su binary, SDK,
 * OS, build, manufacturer and model strings, tablet detection cached after the first call, the
 * Android ID, MAC addresses from WifiManager or the wlan0 interface, and the IMEI and carrier name
 * from TelephonyManager. The methods are independent apart from isTablet using isTabletLayout, and
 * getAndroidId and getWifiMacAddress take their context from AppContextHolder rather than a
 * parameter. Most lookups return a fallback value instead of throwing on failure.
 */
package com.belvovan.odan.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceUtils {

    /**
     * isTabletCached is only meaningful once isScreenLayoutCached is true.
     */
    private static boolean isTabletCached;
    private static boolean isScreenLayoutCached;

    /**
     * Throws even when called through reflection, so the class is used only through its static
     * methods.
     */
    private DeviceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Returns true as soon as any listed directory holds a file named su, and false if none does.
     */
    public static boolean isDeviceRooted() {
        String[] paths = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};
        for (String path : paths) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Masks the screen layout with 0x0f and counts values of 3 or more as a tablet.
     */
    private static boolean isTabletLayout(Context context) {
        return (context.getResources().getConfiguration().screenLayout & 0x0f) >= 3;
    }

    /**
     * Only the first call's context is examined; later calls return the cached answer whatever
     * context they pass, so a later configuration change is not reflected.
     */
    public static boolean isTablet(Context context) {
        if (isScreenLayoutCached) return isTabletCached;

        isTabletCached = isTabletLayout(context);
        isScreenLayoutCached = true;
        return isTabletCached;
    }


    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        return Settings.Secure.getString(AppContextHolder.get().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the fallback string when the manager or connection info is missing or any exception
     * is thrown; otherwise whatever getMacAddress reports is returned unchanged.
     */
    @SuppressLint("HardwareIds")
    private static String getWifiMacAddress() {
        try {
            WifiManager wifiManager = (WifiManager) AppContextHolder.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return "02:00:00:00:00:00";
            }
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Looks for the interface named wlan0 in any case and formats its hardware bytes as two-digit
     * lowercase hex, each followed by a colon, then drops the last colon; bytes 0x0a and 0xff give
     * "0a:ff". Interfaces without an address are skipped, and the fallback string is returned if
     * none matches.
     */
    private static String getWlanMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null || macBytes.length <= 0) {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    mac.append(String.format("%02x:", b));
                }
                return mac.deleteCharAt(mac.length() - 1).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // Removes every whitespace character, so " Pixel 7 " becomes "Pixel7"; a null model
            // becomes the empty string.
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }


    /**
     * Returns the empty string when no device ID is reported or the permission check throws
     * SecurityException.
     */
    public static String getImei(Context context) {
        String imei = "";
        TelephonyManager tm;
        try {
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getDeviceId() == null) return imei;
            imei = tm.getDeviceId();
        } catch (SecurityException ex) {
        }
        return imei;
    }


    /**
     * Returns null when READ_PHONE_STATE is not granted; otherwise maps the listed IMSI prefixes
     * to the fixed carrier names, using the unknown label for any other prefix or any exception,
     * including a null subscriber ID.
     */
    public static String getCarrierName(Context context) {
        String carrierName;
        try {
            //判断有没有获得 电话状态权限
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }

            //获取手机运营商信息。
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String IMSI = mTelephonyManager.getSubscriberId();
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                carrierName = "中国移动";
            } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
                carrierName = "中国联通";
            } else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
                carrierName = "中国电信";
            } else {
                carrierName = "未知";
            }
        } catch (Exception e) {
            e.printStackTrace();
            carrierName = "未知";
        }
        // 返回运营商信息。
        return carrierName;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


}
