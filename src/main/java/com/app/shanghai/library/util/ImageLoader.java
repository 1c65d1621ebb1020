/*
 * Every method starts a Glide request tied to the context and ends it with into(imageView). The
 * variants only add a placeholder, an error drawable or a corner-rounding transformation before
 * that call.
 */
package com.app.shanghai.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Loads network images into image views with Glide.
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /** As loadImage, with the drawables shown while loading and on failure (0 for none). */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholderResId, int errorResId) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        // 0 is never a valid resource id, so it stands for no drawable.
        if (placeholderResId != 0) {
            request = request.placeholder(placeholderResId);
        }
        if (errorResId != 0) {
            request = request.error(errorResId);
        }
        request.into(imageView);
    }

    /** As loadImage, with the corners rounded by radiusDp. */
    public static void loadRoundImage(Context context, ImageView imageView, String url, int radiusDp) {
        // The radius is converted from dp to px here, so RoundCorners works in pixels only.
        Glide.with(context).load(url)
                .transform(new RoundCorners(context, DensityUtil.dip2px(context, radiusDp)))
                .into(imageView);
    }

    private static class RoundCorners extends BitmapTransformation {
        private final int radius;

        RoundCorners(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The result keeps the source's size and has an alpha channel, so the cut-away corners
            // are transparent.
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader paints the source's own pixels inside the rounded rectangle; CLAMP only
            // matters at the edges.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide puts this id into its cache key, so images rounded with different radii are
            // cached apart.
            return "RoundCorners" + radius;
        }
    }
}
