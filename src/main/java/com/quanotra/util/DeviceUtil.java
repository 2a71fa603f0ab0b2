package com.quanotra.util;

import android.os.Build;

public class DeviceUtil {

    /**
     * 获取手机型号
     * @return String
     */
    public static String getModel(){
        // Values come from the build and may be empty or generic on some devices.
        return Build.MODEL;
    }

    /**
     * 获取设备品牌
     * @return String
     */
    public static String getBrand(){
        return Build.BRAND;
    }
    /**
     * 获取CPU型号
     * @return String
     */
    public static String getCpuInfo(){
        // This is the hardware name from the build, not the CPU model.
        return Build.HARDWARE;
    }
}
