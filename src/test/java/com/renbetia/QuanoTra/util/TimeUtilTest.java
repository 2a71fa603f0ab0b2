package com.renbetia.QuanoTra.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * TimeUtil and DateUtil as playback uses them. The zone has a daylight-saving change on
 * 2024-03-31 (a Sunday), so that day is 23 hours long.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {
    private static final ZoneId ZONE = ZoneId.of("Europe/Berlin");
    /**
     * Read when the instance is built, before setUp replaces it, so tearDown can put it back.
     */
    private final TimeZone mDefaultZone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // Expected values are computed in ZONE, so the default zone must match it or the day and
        // clock checks shift.
        TimeZone.setDefault(TimeZone.getTimeZone(ZONE));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mDefaultZone);
    }

    private static long at(int month, int day, int hour, int minute, int second, int millis) {
        // millis * 1000000 fills the nanosecond field, e.g. 250 ms becomes 250000000 ns.
        return ZonedDateTime.of(2024, month, day, hour, minute, second, millis * 1000000, ZONE).toInstant().toEpochMilli();
    }

    /** The playback day window, the time shown on the time bar, the alarm list's weekday and the local file's time. */
    @Test
    public void playbackDayWindowAndClock() {
        long time = at(3, 31, 13, 45, 30, 250);
        long start = at(3, 31, 0, 0, 0, 0);
        // The window ends 1 ms before the next midnight; on this day it spans 82800000 ms (23
        // hours), not 86400000.
        long end = at(4, 1, 0, 0, 0, 0) - 1;
        assertArrayEquals(new long[]{start, end}, TimeUtil.getOneDayStartAndEnd(time));
        assertArrayEquals(new long[]{start, end}, TimeUtil.getOneDayStartAndEnd(end));
        // The next midnight already opens the next day's window.
        assertEquals(end + 1, TimeUtil.getOneDayStartAndEnd(end + 1)[0]);

        // A null pattern gives the "yyyy-MM-dd HH:mm:ss" form.
        assertEquals("2024-03-31 13:45:30", TimeUtil.timeStamp2Date(time, null));
        assertEquals("13:45:30", TimeUtil.timeStamp2Date(time, "HH:mm:ss"));
        assertEquals(MyApplication.getInstance().getString(R.string.Sunday), TimeUtil.getWeek(time));

        // BrowseDetailActivity reads the time of day from a recording's file name.
        assertEquals("13:45:30", TimeUtil.timeStamp2Date(TimeUtil.date2TimeStamp("13-45-30-250", "HH-mm-ss-SSS"), "HH:mm:ss"));
        // Text that doesn't match the pattern gives 0 instead of throwing.
        assertEquals(0, TimeUtil.date2TimeStamp("13:45", "HH-mm-ss-SSS"));
    }

    /** The playback calendar (month grid, marked days, today) and the day of a timestamp. */
    @Test
    public void calendarDates() {
        assertEquals(29, DateUtil.getDaysOfMonth(2024, 2));
        assertEquals(28, DateUtil.getDaysOfMonth(2023, 2));
        assertEquals(31, DateUtil.getDaysOfMonth(2024, 12));
        // Months here are 1-based (3 is March), and weekdays are Calendar constants.
        assertEquals(Calendar.FRIDAY, DateUtil.getWeekByDay(2024, 3, 1));
        assertEquals(Calendar.SUNDAY, DateUtil.getWeekByDay(2024, 9, 1));
        assertEquals("2024-03", DateUtil.getDateStringByYearMonth(2024, 3, "yyyy-MM"));

        long time = at(3, 31, 23, 30, 0, 0);
        assertEquals("20240331", DateUtil.getDateStr(new Date(time), "yyyyMMdd"));
        assertEquals(at(3, 31, 0, 0, 0, 0), DateUtil.getStrDate("2024-03-31", "yyyy-MM-dd").getTime());
        // A date written in another format gives null rather than an exception.
        assertNull(DateUtil.getStrDate("31.03.2024", "yyyy-MM-dd"));
        assertArrayEquals(new int[]{2024, 3, 31}, DateUtil.getYearMonthDayByTimestamp(time));
    }
}
