/*
 * Displays a list of movie photos as zoomable pages, building a fresh image view for each page and
 * loading that photo's big image with Glide. A progress bar passed in by the caller is hidden when
 * any page's load succeeds or fails. A success also notifies the registered OnImageLoadedListener
 * and picks the scale type again from the view height against the screen height. replacePhotos
 * swaps the list contents in place and asks the pager to refresh.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.common.views.ZoomImageView;
import com.welsavia.entity.MoviePhotoEntity;
import com.welsavia.modules.base.BaseActivity;

import java.util.List;

public class MoviePhotoPagerAdapter extends PagerAdapter {

    /**
     * replacePhotos clears and refills this exact list, so it must be modifiable, and a caller
     * holding the same list sees the change.
     */
    private List<MoviePhotoEntity> photos;
    private Context context;
    private ProgressBar loadingBar;

    /**
     * image加载图片的回调
     */

    private OnImageLoadedListener listener;



    public void setListener(OnImageLoadedListener listener) {
        this.listener = listener;
    }

    public MoviePhotoPagerAdapter(List<MoviePhotoEntity> photos, Context context,
                                  ProgressBar loadingBar) {
        this.photos = photos;
        this.context = context;
        this.loadingBar = loadingBar;
    }

    /**
     * An empty list leaves the current photos in place, while a non-empty one replaces them all
     * before the pager is told to refresh.
     */
    public void replacePhotos(List<MoviePhotoEntity> list) {
        if (list.size() > 0) {
            photos.clear();
            photos.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        final ZoomImageView imageView = new ZoomImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setAdjustViewBounds(true);
        imageView.reSetState();
        // Cross-fades over 700 ms and fits the image to the view; both callbacks below return
        // false, so Glide still does its own handling of the result.
        Glide.with(context).load(photos.get(position).bigImage).crossFade(700).fitCenter()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean
                            isFirstResource) {
                        ToastUtils.show("资源加载异常");

                        loadingBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable>
                            target, boolean isFromMemoryCache, boolean isFirstResource) {
                        loadingBar.setVisibility(View.GONE);
                        listener.onImageLoaded();
                        BaseActivity activity = (BaseActivity) context;
                        // A view taller than the display is cropped to fill, otherwise the image
                        // is fitted whole; e.g. on a 1920-pixel-tall display, a 2000-pixel-tall
                        // view switches to CENTER_CROP.
                        if (imageView.getHeight() > activity.getWindowManager().getDefaultDisplay()
                                .getHeight()) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        return false;
                    }
                }).into(imageView);

        container.addView(imageView, params);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page key returned by instantiateItem is the view itself, so it can be removed
        // directly.
        container.removeView(((View) object));
    }


    public interface OnImageLoadedListener {
        void onImageLoaded();
    }
}
