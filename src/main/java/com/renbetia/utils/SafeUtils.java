/*
 * Null checks that throw NullPointerException, optionally with a message, and a click debouncer
 * sharing one static last-click time across all callers.
 */
package com.renbetia.utils;

public class SafeUtils {
    private static long clickTime = 0L;

    public static <T> T checkNotNull(T reference) throws NullPointerException {
        if (reference == null) {
            throw new NullPointerException();
        } else {
            return reference;
        }
    }

    public static <T> T checkNotNull(T reference, String errorMessage) throws NullPointerException {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        } else {
            return reference;
        }
    }

    public static boolean clickIsSafe() {
        long currentTime = System.currentTimeMillis();
        //两次点击间隔超过500毫秒才算有效
        boolean safe = (currentTime - clickTime) > 500;
        // The time is updated even for rejected clicks, so rapid clicking keeps being refused
        // until a gap over 500 ms.
        clickTime = currentTime;
        return safe;
    }
}
