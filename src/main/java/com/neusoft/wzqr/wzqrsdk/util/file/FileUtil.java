/*
 * Keeps string and byte caches as one file per key in a wzqrsdk folder under the app's private
 * files directory. builder creates that folder and wraps it. The timed write stores the
 * millisecond deadline, a space, then the value. readString reads the file back and splits it at
 * the first space; when there is no space or the deadline has passed, it deletes the file and
 * returns null. Both string methods go through the raw byte write and readBytes.
 */
package com.neusoft.wzqr.wzqrsdk.util.file;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件存取：SDK的缓存（token、二维码、时间差、过闸记录）存于应用私有目录，每个键一个文件
 */
public class FileUtil {

    private static final String DIR = "wzqrsdk";
    /**
     * Only the first space is used to split, and the deadline digits hold no space, so the stored
     * value may itself contain spaces.
     */
    private static final char SEPARATOR = ' ';   // 有效期与内容的分隔

    private File dir;

    private FileUtil(File dir) {
        this.dir = dir;
    }

    public static FileUtil builder(Context context) {
        File dir = new File(context.getFilesDir(), DIR);
        // mkdirs returns false when the folder already exists. The result is not checked, so a
        // missing folder only shows up later as a caught write error.
        dir.mkdirs();
        return new FileUtil(dir);
    }

    /**
     * 存字符串
     *
     * @param key 键
     * @param value 内容
     * @param saveTime 有效期（秒）
     */
    public void write(String key, String value, int saveTime) {
        // With saveTime 60 at 1,000,000 ms, the deadline is 1,060,000. The 1000L keeps the
        // multiplication in long.
        long deadline = System.currentTimeMillis() + saveTime * 1000L;
        write(key, (deadline + "" + SEPARATOR + value).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 读以有效期存入的字符串
     *
     * @return 内容，不存在或已过期（过期即删除）时为null
     */
    public String readString(String key) {
        byte[] bytes = readBytes(key);
        if (bytes == null) {
            return null;
        }
        String text = new String(bytes, StandardCharsets.UTF_8);
        int separator = text.indexOf(SEPARATOR);
        // A deadline prefix that is not a number makes parseLong throw NumberFormatException to
        // the caller.
        if (separator < 0 || System.currentTimeMillis() > Long.parseLong(text.substring(0, separator))) {
            clearAuth(key);
            return null;
        }
        return text.substring(separator + 1);
    }

    /**
     * 存字节
     */
    public void write(String key, byte[] data) {
        // Any earlier file for the key is overwritten. An IOException is only printed, so the
        // caller gets no signal that the write failed.
        try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读字节
     *
     * @return 内容，不存在时为null
     */
    public byte[] readBytes(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 删除缓存
     */
    public void clearAuth(String key) {
        new File(dir, key).delete();
    }
}
