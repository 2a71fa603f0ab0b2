package com.renbetia.QuanoTra.util;

import java.util.Locale;

/**
 * 流量显示：码流速度和累计流量转换为带单位的字符串
 */
public class ByteToStringUtil {

    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    /**
     * 累计流量（字节），例：1536 -> "1.50KB"，3145728 -> "3.00MB"
     */
    public static String byteToString(long bytes) {
        if (bytes < KB) {
            return bytes + "B";
        } else if (bytes < MB) {
            return String.format(Locale.US, "%.2fKB", (double) bytes / KB);
        } else if (bytes < GB) {
            return String.format(Locale.US, "%.2fMB", (double) bytes / MB);
        }
        return String.format(Locale.US, "%.2fGB", (double) bytes / GB);
    }

    /**
     * 码流速度（KB/s），例：350 -> "350KB/s"，2048 -> "2.00MB/s"
     */
    public static String intToString(int kb) {
        if (kb < KB) {
            return kb + "KB/s";
        }
        return String.format(Locale.US, "%.2fMB/s", (double) kb / KB);
    }
}
