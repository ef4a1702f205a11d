/*
 * Each banner page's url object is turned into text with String.valueOf and passed to the shared
 * ImageLoader.
 */
package com.welsavia.fragments;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youth.banner.Banner;

/**
 * Loads each banner page's picture from its image url.
 */
class BannerItemClickListener implements Banner.OnLoadImageListener {
    private final RequireFragment fragment;

    BannerItemClickListener(RequireFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnLoadImage(ImageView view, Object url) {
        // A null url becomes the text "null".
        ImageLoader.getInstance().displayImage(String.valueOf(url), view);
    }
}
