package com.welsavia.common.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * Loads local picture files into the image picker's grid and preview with Glide.
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * width and height are the picker's cell size; Glide sizes the image to the view itself.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(new File(path))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Nothing is held here: Glide owns its memory cache and trims it itself.
     */
    @Override
    public void clearMemoryCache() {
    }
}
