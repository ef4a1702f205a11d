// Stand-in for lzy ImagePicker (com.lzy.imagepicker, not served by any registry): only the members this app calls.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/** Draws picker images; the app sets one on ImagePicker (its GlideImageLoader). */
public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
