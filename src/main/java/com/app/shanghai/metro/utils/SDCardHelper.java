package com.app.shanghai.metro.utils;

import android.os.Environment;

import java.io.File;

public class SDCardHelper {

    /**
     * Root of the external storage, or null while it is not mounted.
     */
    public static String getSDCardBaseDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }

    /**
     * Deletes a file, or a directory with everything in it. True when nothing is left.
     */
    public static boolean removeFilesFromSDCard(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                removeFilesFromSDCard(child);
            }
        }
        return file.delete();
    }
}
