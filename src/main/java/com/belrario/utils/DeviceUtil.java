/*
 * Reads device identifiers and storage state. Each getter catches any exception, including a
 * SecurityException when a permission is missing, and returns null instead of throwing.
 */
package com.belrario.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息工具类；取不到时返回null
 */
public class DeviceUtil {

    /**
     * 手机标识码（IMEI），没有权限时为null
     */
    public static String getImeiCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * WiFi网卡MAC地址
     */
    public static String getMacAddress(Context context) {
        try {
            // Takes WifiManager from the application context, so the system service holds no
            // activity.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 本机第一个非回环的IPv4地址
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Takes an address that is not loopback and has 4 bytes, meaning IPv4; IPv6
                    // addresses have 16 bytes and are skipped. The first match in enumeration
                    // order wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when no interface has such an address or when the enumeration failed.
        return null;
    }

    /**
     * 本机手机号（SIM卡上有时才有）
     */
    public static String getMobileNo(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getLine1Number();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 是否有SD卡
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
