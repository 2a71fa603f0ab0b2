/*
 * Answers connectivity questions from system services: the active network from ConnectivityManager
 * for the connected and Wi-Fi checks, and the current Wi-Fi link's frequency from WifiManager for
 * the 5 GHz check.
 */
package com.renbetia.QuanoTra.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络状态工具类
 */
public class NetUtil {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前连接是否为 WiFi
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Connected mobile data or Ethernet gives false; no active network gives false too.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前连接的 WiFi 是否为 5G 频段（4900-5900 MHz）
     */
    public static boolean isWifi5G(Context context) {
        // The application context is used for the Wi-Fi service; this check does not consult the
        // active network first.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return false;
        }
        int frequency = wifiInfo.getFrequency();
        // Both bounds are exclusive, e.g. 5180 MHz is true, 2412 MHz false.
        return frequency > 4900 && frequency < 5900;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }
}
