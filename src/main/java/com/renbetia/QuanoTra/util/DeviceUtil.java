package com.renbetia.QuanoTra.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 手机设备相关工具类
 */
public class DeviceUtil {

    /**
     * dp 转 px（按系统屏幕密度）
     */
    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px 转 dp（按系统屏幕密度），例：54px 在密度 3 下为 18
     */
    public static int px2dip(float pxValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 屏幕分辨率：{宽, 高}，单位 px
     */
    public static int[] getScreenResolution(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * 当前进程名（主进程为包名，子进程为 包名:xxx），取不到时返回 null
     */
    public static String getAppName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * 获取设备品牌
     */
    public static String getBrand() {
        return com.quanotra.util.DeviceUtil.getBrand();
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return com.quanotra.util.DeviceUtil.getModel();
    }

    /**
     * 手机设备标识：由设备硬件信息生成的 UUID，同一台设备每次相同
     */
    public static String getPhoneDeviceId() {
        String info = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(info.getBytes()).toString();
    }

    /**
     * The server's language type: 0 for Chinese, 1 for any other language.
     */
    public static int getLanguageType() {
        return "zh".equals(Locale.getDefault().getLanguage()) ? 0 : 1;
    }
}
