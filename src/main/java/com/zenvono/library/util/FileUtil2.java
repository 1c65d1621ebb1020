/*
 * Reads and writes files in a metroqrcode folder at the root of external storage, with one
 * subfolder per name the caller gives. saveFile creates the subfolder when needed, overwrites the
 * file and reports success as a boolean. readFile takes a full path and returns null for a missing
 * file or a read error.
 */
package com.zenvono.library.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 二维码数据文件读写，文件位于外部存储的SDK目录下，按城市分子目录
 */
public final class FileUtil2 {

    private static final String DIR_NAME = "metroqrcode";

    private FileUtil2() {
    }

    /**
     * @return SDK文件根目录
     */
    public static String getBaseDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DIR_NAME;
    }

    /**
     * 保存到 根目录/dirName/fileName，覆盖原有内容
     */
    public static boolean saveFile(byte[] data, String dirName, String fileName) {
        File dir = new File(getBaseDir(), dirName);
        // mkdirs is only tried when the folder is missing; if it fails, nothing is written and
        // false is returned.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveFile(String text, String dirName, String fileName) {
        // Text is stored as UTF-8 bytes.
        return saveFile(text.getBytes(StandardCharsets.UTF_8), dirName, fileName);
    }

    /**
     * @return 文件内容，文件不存在或读取失败时为 null
     */
    public static byte[] readFile(String path) {
        File file = new File(path);
        // isFile also rejects a directory at that path, so only regular files are read.
        if (!file.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
