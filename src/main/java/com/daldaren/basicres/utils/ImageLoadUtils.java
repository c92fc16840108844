/*
 * Loads an image from a URL into an ImageView through Glide, always as a bitmap and with a light
 * grey placeholder. loadSizedImage requests a square of size pixels on each side, cropped to fill.
 * loadImage keeps the image's aspect ratio and fits it inside the view.
 */
package com.daldaren.basicres.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daldaren.basicres.R;

public class ImageLoadUtils {

    /**
     * size sets both the width and the height of the requested bitmap.
     */
    public static void loadSizedImage(Context context, int size, ImageView imageView, String url) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .override(size, size)
                        .placeholder(R.color.light_grey)
                        .centerCrop())
                .into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.color.light_grey)
                        .fitCenter())
                .into(imageView);
    }

}
