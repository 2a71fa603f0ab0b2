package com.renbetia.QuanoTra.util;

import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间工具类; timeStamp2Date(long, String) comes from the SDK's TimeUtil. Times are in
 * milliseconds and the default time zone.
 */
public class TimeUtil extends com.quanotra.util.TimeUtil {
    private static final String TAG = "TimeUtil";

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1.
     */
    private static final int[] WEEK_DAYS = {R.string.Sunday, R.string.Monday, R.string.Tuesday,
            R.string.Wednesday, R.string.Thursday, R.string.Friday, R.string.Saturday};

    /**
     * @return the time in milliseconds, or 0 when date does not match format
     */
    public static long date2TimeStamp(String date, String format) {
        try {
            // A new SimpleDateFormat on each call, as it is not thread-safe. It uses the default
            // locale and zone. parse accepts a date that only starts with a match and ignores the
            // rest.
            return new SimpleDateFormat(format).parse(date).getTime();
        } catch (ParseException e) {
            Log.e(TAG, "date2TimeStamp " + date + " " + format + ": " + e.getMessage());
            // 0 is also the epoch itself, so a caller cannot tell a failure from that instant.
            return 0;
        }
    }

    /**
     * 获取某天的开始时间戳和结束时间戳: [0] is 00:00:00.000 and [1] is 23:59:59.999 of the day that
     * holds time.
     */
    public static long[] getOneDayStartAndEnd(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        // Adds a calendar day, not 24 hours, so a day with a daylight-saving change still ends at
        // its own 23:59:59.999.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new long[]{start, calendar.getTimeInMillis() - 1};
    }

    /**
     * 星期几
     */
    public static String getWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0-6.
        return MyApplication.getInstance().getString(WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
    }
}
