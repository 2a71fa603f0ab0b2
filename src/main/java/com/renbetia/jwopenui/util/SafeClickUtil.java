/*
 * Global debounce: a call passes only if more than 500 ms have passed since the previous call,
 * rejected calls included.
 */
package com.renbetia.jwopenui.util;

public class SafeClickUtil {
    private static long clickTime = 0;

    public static boolean clickIsSafe() {
        boolean isSafe = false;
        long curTime = System.currentTimeMillis();
        if ((curTime - clickTime) > 500) {
            isSafe = true;
        }
        clickTime = curTime;
        return isSafe;
    }
}
