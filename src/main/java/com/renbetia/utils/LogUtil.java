/*
 * Wraps android.util.Log so that each level writes only while the shared static flag mDebug is
 * true. It also renders a throwable's stack trace as text.
 */
package com.renbetia.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtil {
    /**
     * Starts false, so nothing is logged until a caller sets it.
     */
    public static boolean mDebug;

    public static void e(String tag, String str) {
        if (mDebug) Log.e(tag, str);
    }

    public static void d(String tag, String str) {
        if (mDebug) Log.d(tag, str);
    }

    public static void i(String tag, String str) {
        if (mDebug) Log.i(tag, str);
    }

    public static void w(String tag, String str) {
        if (mDebug) Log.w(tag, str);
    }

    public static void v(String tag, String str) {
        if (mDebug) Log.v(tag, str);
    }

    /**
     * Goes through d, so it also obeys mDebug.
     */
    public static void debugLog(String tag, String str) {
        d(tag, str);
    }

    /**
     * Returns null for null; otherwise prints the trace into an in-memory StringWriter and returns
     * its text.
     */
    public static String getStackTraceAsString(Throwable t) {
        if (t == null) {
            return null;
        }
        final StringWriter writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        t.printStackTrace(printWriter);
        return writer.getBuffer().toString();
    }
}
