package com.renbetia.QuanoTra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类，月份 month 均为 1-12
 */
public class DateUtil {

    /**
     * Date 按 pattern 格式化，例：pattern "yyyyMMdd" -> "20240501"
     */
    public static String getDateStr(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }

    /**
     * 按 pattern 解析字符串，解析失败返回 null
     */
    public static Date getStrDate(String dateStr, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 某年某月按 pattern 格式化，例：(2024, 5, "yyyy年MM月") -> "2024年05月"
     */
    public static String getDateStringByYearMonth(int year, int month, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return getDateStr(calendar.getTime(), pattern);
    }

    /**
     * 某年某月的天数
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 某天是星期几：1 星期日，2 星期一 ... 7 星期六
     */
    public static int getWeekByDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 时间戳（毫秒）转年月日：{year, month, day}
     */
    public static int[] getYearMonthDayByTimestamp(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return new int[]{calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }
}
