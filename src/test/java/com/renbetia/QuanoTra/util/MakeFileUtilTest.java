/*
 * Checks, under Robolectric, that MakeFileUtil's singleton builds screenshot and recording paths
 * inside the folders its dir getters return, and that the screenshot, recording, GIF and
 * image-cache folders are four different paths. It also checks that each of these folders exists
 * once its path has been asked for, so a preview file can be created without making its parents
 * first.
 */
package com.renbetia.QuanoTra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MakeFileUtilTest {

    /**
     * Captures and recordings land in the folders My Files lists, preview caches land apart from
     * them, and every folder exists before anything is written into it.
     */
    @Test
    public void filesLandInTheirOwnExistingFolders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MakeFileUtil util = MakeFileUtil.getInstance();
        String screenShotDir = util.getScreenShotDirPath(context);
        String recordDir = util.getRecordDirPath(context);
        String gifDir = util.getGifDirePath(context);
        // The file name keeps its space and dashes as given; the name check below shows that the
        // path builder does not rewrite them.
        File screenShot = new File(util.getScreenShotFilePath(context, "2024-03-31_13-45-30-250_Cam 1.jpeg"));
        File record = new File(util.getRecordFilePath(context, "2024-03-31_13-45-30-250_Cam 1.mp4"));
        File preview = new File(util.getImageCacheFilePath(context, "DEV0001_1.jpeg"));

        assertEquals(new File(screenShotDir), screenShot.getParentFile());
        assertEquals("2024-03-31_13-45-30-250_Cam 1.jpeg", screenShot.getName());
        assertEquals(new File(recordDir), record.getParentFile());
        // A set holds only distinct paths, so if any two folders coincided (for example GIFs
        // sharing the screenshot folder) its size would drop below 4.
        assertEquals(4, new HashSet<>(Arrays.asList(screenShotDir, recordDir, gifDir, preview.getParent())).size());
        for (String dir : Arrays.asList(screenShotDir, recordDir, gifDir, preview.getParent())) {
            // The path is the assertion message, so a failure names the missing folder.
            assertTrue(dir, new File(dir).isDirectory());
        }
        // DeviceListAdapter writes the preview with createNewFile.
        assertTrue(preview.createNewFile());
    }
}
