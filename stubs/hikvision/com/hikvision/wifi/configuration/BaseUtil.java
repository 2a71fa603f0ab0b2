// Stand-in for the Hikvision Wi-Fi configuration SDK (not served): reads the current Wi-Fi from the system.
package com.hikvision.wifi.configuration;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class BaseUtil {

    private BaseUtil() {
    }

    // The SSID without the quotes the system adds; "" when none is known.
    public static String getWifiSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        String ssid = info.getSSID();
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    // The Wi-Fi network mask in dotted form; "" when there is no Wi-Fi service.
    public static String getMaskIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null) {
            return "";
        }
        // DhcpInfo holds the address with its first byte lowest.
        int mask = dhcpInfo.netmask;
        return (mask & 0xff) + "." + ((mask >> 8) & 0xff) + "." + ((mask >> 16) & 0xff) + "." + ((mask >> 24) & 0xff);
    }
}
