/*
 * Reports whether the device's location service is on, using LocationManager's provider states.
 */
package com.renbetia.QuanoTra.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * 系统设置状态
 */
public class SettingsUtil {

    /**
     * 定位服务是否打开：GPS or network location is on.
     */
    public static boolean isOpenLocationService(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider alone is enough, e.g. GPS off with network location on gives true.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
