/*
 * Loads images into ImageViews with Glide, showing a placeholder while loading and then
 * center-cropping with a cross-fade.
 */
package com.evnono.publicresourcetrading.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evnono.publicresourcetrading.R;

/**
 * Glide 图片请求的工具类
 */

public class GlideUtil {
    /**
     * The placeholder resource is shown until the URL loads. The image is center-cropped to fill
     * the view.
     */
    public static void loadImage(Context context, String url,int resouceId, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(resouceId)
                .centerCrop().crossFade().into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView) {
        // Uses R.drawable.loading_color as the placeholder.
        loadImage(context, url,R.drawable.loading_color,imageView);
    }
}
