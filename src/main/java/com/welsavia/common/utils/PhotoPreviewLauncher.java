package com.welsavia.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

import com.welsavia.common.utils.photo.PhotoPreviewActivity;

/**
 * Opens PhotoPreviewActivity for one picture, with a shared-element transition from the tapped
 * thumbnail on Lollipop and later.
 */
public class PhotoPreviewLauncher {

    /**
     * url is a remote URL or a local path; transitionName names the shared element, which
     * PhotoPreviewActivity's image must carry too.
     */
    public static void startPhotoPreview(Activity activity, ImageView sharedView, String url, String transitionName) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("image_url", url);
        ViewCompat.setTransitionName(sharedView, transitionName);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, transitionName);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }
}
