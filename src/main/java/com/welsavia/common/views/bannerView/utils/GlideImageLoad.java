package com.welsavia.common.views.bannerView.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner page loader: loads each page's image with Glide, cropped to fill the page. The path is
 * whatever the banner was given per page: a url string, a drawable resource id, a Uri or a File.
 */
public class GlideImageLoad extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && ((Activity) context).isDestroyed()) {
            // Glide refuses to load for a destroyed activity.
            return;
        }
        Object model = path != null ? path : "";
        Glide.with(context)
                .load(model)
                .centerCrop()
                .placeholder(new ColorDrawable(Color.parseColor("#f0f0f0")))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(imageView);
    }
}
