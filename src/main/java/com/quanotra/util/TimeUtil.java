package com.quanotra.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * Formats a time in milliseconds in the default time zone. A null format gives
     * "yyyy-MM-dd HH:mm:ss", so the result starts with the date.
     */
    public static String timeStamp2Date(long timeStamp, String format) {
        if (format == null) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timeStamp));
    }
}
