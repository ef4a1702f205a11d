package com.welsavia.config;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.welsavia.common.utils.ImageUtils;

/**
 * Display options for list images loaded with ImageLoader (the app's usual ones: kept in memory
 * and on disk).
 */
public class ImageLoaderConfig {

    public static DisplayImageOptions createDisplayOptions() {
        return ImageUtils.getDisplayImageOptions();
    }
}
