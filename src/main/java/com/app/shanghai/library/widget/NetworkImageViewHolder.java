package com.app.shanghai.library.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.shanghai.library.util.ImageLoader;
import com.bigkoo.convenientbanner.holder.Holder;

/**
 * A banner page that shows the image at a URL, stretched to the page.
 */
public class NetworkImageViewHolder implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        ImageLoader.loadImage(context, imageView, url);
    }
}
