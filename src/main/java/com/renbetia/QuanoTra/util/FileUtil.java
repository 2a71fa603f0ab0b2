/*
 * Small file-system helpers. cratePath creates each missing directory along a slash-separated path
 * one level at a time, logging and returning false at the first failure. isExist reports whether a
 * path exists.
 */
package com.renbetia.QuanoTra.util;

import android.util.Log;

import java.io.File;

public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * 创建文件夹路径 r如果有就跳过
     *
     * @param dirPath
     * @return boolean 成功 TRUE  失败 FALSE
     */
    public static boolean cratePath(String dirPath) {
        // Segments are rejoined starting from "/", so "a/b" is built as "/a" and then "/a/b".
        // Blank segments from leading or doubled slashes are skipped.
        String[] dirName = dirPath.split("/");
        int count = dirName.length;
        String tempFolderPathString = "";
        String tempName;
        try {
            for (int i = 0; i < count; i++) {
                tempName = dirName[i].trim();
                if (!tempName.equalsIgnoreCase("")) {
                    tempFolderPathString = tempFolderPathString + "/" + tempName;
                    File tempFolder = new File(tempFolderPathString);
                    // Directories that already exist are left alone. When mkdir returns false, the
                    // isDirectory check that follows still counts a directory that appeared in the
                    // meantime as a success.
                    if (!tempFolder.isDirectory()) {
                        // A directory that cannot be created returns false.
                        if (!tempFolder.mkdir() && !tempFolder.isDirectory()) {
                            Log.e(TAG, "cratePath failed！" + tempFolderPathString);
                            return false;
                        }
                    }
                }
            }
        } catch (Exception error) {
            // Exceptions thrown by File calls, such as a SecurityException, are logged and
            // reported as false.
            Log.e(TAG,"cratePath failed！" + error.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 判断文件是否存在
     *
     * @param fileName
     * @return boolean 存在 TRUE  不存在 FALSE
     */
    public static boolean isExist(String fileName) {
        File file = new File(fileName);
        // Returns true for directories as well as for regular files.
        return file.exists();
    }
}
