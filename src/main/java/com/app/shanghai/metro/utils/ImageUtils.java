package com.app.shanghai.metro.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Writes srcPath as a JPEG of at most maxSizeKb to outPath, lowering the quality step by step,
     * and returns outPath (srcPath when the image cannot be read or written). With needDelete the
     * source file is removed afterwards.
     */
    public static String compressAndGenImage(String srcPath, String outPath, int maxSizeKb, boolean needDelete) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return srcPath;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        while (os.size() / 1024 > maxSizeKb && quality > 10) {
            os.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        try (FileOutputStream fos = new FileOutputStream(outPath)) {
            fos.write(os.toByteArray());
        } catch (IOException e) {
            LogUtil.e("ImageUtils", e.getMessage());
            return srcPath;
        }
        if (needDelete) {
            new File(srcPath).delete();
        }
        return outPath;
    }
}
