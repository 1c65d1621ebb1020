/*
 * Scales a bitmap to an exact pixel size with separate horizontal and vertical factors, so the
 * aspect ratio can change.
 */
package com.app.shanghai.metro.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtil {

    /**
     * Scales bm to newWidth x newHeight pixels.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        // Scaling 200x100 to 100x100 gives factors 0.5 and 1.0. Casting to float avoids integer
        // division, which would give 0.
        matrix.postScale(((float) newWidth) / width, ((float) newHeight) / height);
        // true turns on filtering for smoother scaled pixels.
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }
}
