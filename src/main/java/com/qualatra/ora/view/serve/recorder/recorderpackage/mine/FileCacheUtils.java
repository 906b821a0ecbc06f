package com.qualatra.ora.view.serve.recorder.recorderpackage.mine;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cache, such as the album thumbnails Glide keeps.
 */
public class FileCacheUtils {

    /**
     * Deletes everything under /data/data/<package>/cache, keeping the folder itself.
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesIn(context.getCacheDir());
    }

    private static void deleteFilesIn(File directory) {
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFilesIn(file);
            }
            file.delete();
        }
    }
}
