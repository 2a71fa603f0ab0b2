package com.renbetia.QuanoTra.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    /** A camera's motion alarm and a smoke alarm read as such; a type the app doesn't name reads "Alarm". */
    @Test
    public void alarmTextByType() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Motion detection alarm", StringUtil.getAlarmContentByAlarmType(context, "", 1, true));
        // The prefix is put in front as given, trailing space included.
        assertEquals("Hall: Smoke alarm", StringUtil.getAlarmContentByAlarmType(context, "Hall: ", -1, true));
        // 7 is a type with no text of its own.
        assertEquals("Alarm", StringUtil.getAlarmContentByAlarmType(context, "", 7, true));
    }
}
