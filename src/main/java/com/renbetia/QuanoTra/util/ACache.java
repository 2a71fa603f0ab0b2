package com.renbetia.QuanoTra.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 文件缓存
 * One file per key in the app's cache directory. A file holds the expiry time in milliseconds on
 * its first line and the value after it; an expired entry is deleted when it is read.
 */
public class ACache {
    private static final String TAG = "ACache";
    private static final String CACHE_DIR_NAME = "ACache";
    private static final String CHARSET = "UTF-8";

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
            Log.e(TAG, "can't make dirs in " + mCacheDir.getAbsolutePath());
        }
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), CACHE_DIR_NAME));
    }

    /**
     * @param saveTime 保存时间，单位：秒
     */
    public synchronized void put(String key, String value, int saveTime) {
        long deadline = System.currentTimeMillis() + saveTime * 1000L;
        OutputStream out = null;
        try {
            out = new FileOutputStream(newFile(key));
            out.write((deadline + "\n" + value).getBytes(CHARSET));
        } catch (IOException e) {
            Log.e(TAG, "put " + key + " failed: " + e.getMessage());
        } finally {
            close(out);
        }
    }

    /**
     * @return the value, or null when there is none or it has expired
     */
    public synchronized String getAsString(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        String content;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            content = bytes.toString(CHARSET);
        } catch (IOException e) {
            Log.e(TAG, "get " + key + " failed: " + e.getMessage());
            return null;
        } finally {
            close(in);
        }
        int split = content.indexOf('\n');
        if (split < 0 || System.currentTimeMillis() > Long.parseLong(content.substring(0, split))) {
            file.delete();
            return null;
        }
        return content.substring(split + 1);
    }

    private File newFile(String key) {
        try {
            return new File(mCacheDir, URLEncoder.encode(key, CHARSET));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }
}
