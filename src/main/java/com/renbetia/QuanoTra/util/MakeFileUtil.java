/*
 * Builds absolute paths for the app's preview-image cache, screenshots, recordings and GIFs, each
 * in its own folder resolved by getDir(). Only the folders are created; the file paths returned,
 * e.g. record/clip.mp4 under the chosen files directory, are just names for callers to write to. A
 * single lazily created instance serves all callers.
 */
package com.renbetia.QuanoTra.util;

import android.content.Context;

import java.io.File;

/**
 * 应用文件目录：预览图缓存、截图、录像、GIF，均在应用自己的存储目录下
 */
public class MakeFileUtil {

    private static final String DIR_IMAGE_CACHE = "imageCache";
    private static final String DIR_SCREEN_SHOT = "screenShot";
    private static final String DIR_RECORD = "record";
    private static final String DIR_GIF = "gif";

    /**
     * volatile makes the fully constructed instance visible to other threads in the double-checked
     * lock of getInstance().
     */
    private static volatile MakeFileUtil mInstance;

    private MakeFileUtil() {
    }

    public static MakeFileUtil getInstance() {
        if (mInstance == null) {
            synchronized (MakeFileUtil.class) {
                if (mInstance == null) {
                    mInstance = new MakeFileUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 设备预览图缓存文件路径
     */
    public String getImageCacheFilePath(Context context, String fileName) {
        return new File(getDir(context, DIR_IMAGE_CACHE), fileName).getAbsolutePath();
    }

    /**
     * 截图文件路径
     */
    public String getScreenShotFilePath(Context context, String fileName) {
        return new File(getDir(context, DIR_SCREEN_SHOT), fileName).getAbsolutePath();
    }

    /**
     * 录像文件路径
     */
    public String getRecordFilePath(Context context, String fileName) {
        return new File(getDir(context, DIR_RECORD), fileName).getAbsolutePath();
    }

    /**
     * 截图目录
     */
    public String getScreenShotDirPath(Context context) {
        return getDir(context, DIR_SCREEN_SHOT).getAbsolutePath();
    }

    /**
     * 录像目录
     */
    public String getRecordDirPath(Context context) {
        return getDir(context, DIR_RECORD).getAbsolutePath();
    }

    /**
     * GIF 目录
     */
    public String getGifDirePath(Context context) {
        return getDir(context, DIR_GIF).getAbsolutePath();
    }

    // External app-specific storage when mounted, otherwise internal files; the folder is created.
    private File getDir(Context context, String name) {
        // getExternalFilesDir returns null when shared storage is not available, which selects the
        // internal fallback.
        File dir = context.getExternalFilesDir(name);
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        // mkdirs also creates missing parents; the path is returned even if creation did not
        // succeed.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
