package com.renbetia.QuanoTra.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest.xml 中 application 的 meta-data
 */
public class AppMetaUtil {

    /**
     * 读取 int 类型的 meta-data，没有配置时返回 defaultValue
     */
    public static int getAppMetaDataInt(Context context, String key, int defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                return metaData.getInt(key, defaultValue);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
