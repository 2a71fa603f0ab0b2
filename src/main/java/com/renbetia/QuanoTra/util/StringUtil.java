package com.renbetia.QuanoTra.util;

import android.content.Context;
import android.util.Patterns;

import com.renbetia.QuanoTra.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {
    /**
     * "1", then 3-9, then nine digits: 11 in all. A "+86" prefix or spaces fail, so filterPhoneNo
     * comes first.
     */
    private static final Pattern PHONE_NO = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 去掉号码中的空格、横线和国家码 +86, as phone contacts store them.
     */
    public static String filterPhoneNo(String phoneNo) {
        // Spaces and hyphens go first, so "+86 138-0000-0000" becomes "+8613800000000" and then
        // "13800000000". "0086" is not stripped.
        String result = phoneNo.replaceAll("[\\s-]", "");
        if (result.startsWith("+86")) {
            result = result.substring(3);
        }
        return result;
    }

    /**
     * 是否为手机号：11 digits starting with 13-19.
     */
    public static boolean isPhoneNo(String phoneNo) {
        return PHONE_NO.matcher(phoneNo).matches();
    }

    public static boolean isEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The query parameters of a url, e.g. "a/b.html?device_id=1&chan_id=2" gives device_id=1 and
     * chan_id=2. Values are kept as written.
     */
    public static Map<String, String> urlSplit(String url) {
        Map<String, String> params = new HashMap<>();
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        // A pair with no '=' or an empty name is skipped. A repeated name keeps its last value,
        // and a '#' fragment stays in the last value.
        for (String pair : url.substring(start + 1).split("&")) {
            int split = pair.indexOf('=');
            if (split > 0) {
                params.put(pair.substring(0, split), pair.substring(split + 1));
            }
        }
        return params;
    }

    /**
     * The alarm text after prefix: type 1 is a camera's motion detection, -1 a smoke alarm (the
     * types MessageFragment and the guard plans use); any other type reads as the generic word.
     * The meaning of the last flag is not known; the callers pass true.
     */
    public static String getAlarmContentByAlarmType(Context context, String prefix, int alarmType, boolean flag) {
        int text = alarmType == 1 ? R.string.alarm_type_motion : alarmType == -1 ? R.string.alarm_type_smoke : R.string.alarm;
        return prefix + context.getString(text);
    }
}
