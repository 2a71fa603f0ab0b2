package com.renbetia.QuanoTra.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 版本信息
 */
public class VersionUtil {
    private static final String TAG = "VersionUtil";

    /**
     * Type 1 (release) gives the version name; type 2 (the test build's "beta") adds the version
     * code after it, e.g. "1.2.0.15".
     */
    public static String getAppVersionName(Context context, int type) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Any type other than 2, not only 1, gives the plain version name.
            if (type == 2) {
                return packageInfo.versionName + "." + packageInfo.versionCode;
            }
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
            // The app's own package is always installed; this branch exists only for the checked
            // exception.
            return "";
        }
    }
}
