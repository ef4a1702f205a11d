package com.welsavia.common.views.bannerView.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Image loading through Glide for the whole app. Every method loads into the given ImageView and
 * replaces what a reused row showed before; a null or empty url leaves the placeholder color (or
 * the given placeholder) in place of the image.
 * <p>
 * Big images keep the downloaded source in the disk cache so other sizes can be cut from it;
 * small ones cache only the resized result.
 */
public class GlideImageUtils {

    /**
     * Shown while loading and when the load fails.
     */
    private static final int PLACEHOLDER_COLOR = Color.parseColor("#f0f0f0");
    private static final int BLUR_RADIUS = 20;
    /**
     * Blurred images are made from a copy this many times smaller, which blurs faster and more.
     */
    private static final int BLUR_SAMPLING = 4;

    /**
     * Drops Glide's memory cache (decoded images and the bitmap pool). Must run on the main thread.
     */
    public static void clearMemory(Context context) {
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }

    /**
     * Avatar-style image: cropped to a circle.
     */
    public static void displayCircle(ImageView imageView, String url) {
        displayCircle(imageView, url, new ColorDrawable(PLACEHOLDER_COLOR));
    }

    /**
     * Circle image with the given placeholder, also shown when the url is empty or fails.
     */
    public static void displayCircle(ImageView imageView, String url, Drawable placeholder) {
        RequestManager manager = with(imageView);
        if (manager == null) {
            return;
        }
        Context context = imageView.getContext();
        manager.load(url)
                .bitmapTransform(new CircleTransform(context))
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Blurred copy of the image, e.g. as a page background behind the same picture.
     */
    public static void displayGaussian(Activity activity, String url, ImageView imageView) {
        RequestManager manager = with(imageView);
        if (manager == null) {
            return;
        }
        manager.load(url)
                .bitmapTransform(new CenterCrop(activity), new BlurTransform(activity))
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(imageView);
    }

    /**
     * Plain load, scaled as the ImageView's scale type says.
     */
    public static void displayImage(String url, ImageView imageView) {
        RequestManager manager = with(imageView);
        if (manager == null) {
            return;
        }
        manager.load(url)
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(imageView);
    }

    /**
     * Loads the image decoded at width x height pixels, whatever the view's size.
     */
    public static void displayImage(String url, ImageView imageView, int width, int height) {
        RequestManager manager = with(imageView);
        if (manager == null) {
            return;
        }
        manager.load(url)
                .override(width, height)
                .centerCrop()
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(imageView);
    }

    /**
     * Image cropped to fill the view, with corners rounded by radius pixels.
     */
    public static void displayRound(ImageView imageView, String url, int radius) {
        RequestManager manager = with(imageView);
        if (manager == null) {
            return;
        }
        Context context = imageView.getContext();
        manager.load(url)
                .bitmapTransform(new CenterCrop(context), new RoundTransform(context, radius))
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(imageView);
    }

    /**
     * Big image shown whole (fitted inside the view).
     */
    public static void loadBigImg(String url, ImageView imageView) {
        RequestManager manager = with(imageView);
        if (manager == null) {
            return;
        }
        manager.load(url)
                .fitCenter()
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into(imageView);
    }

    /**
     * Big image from a drawable resource, shown whole.
     */
    public static void loadBigImg(int resId, ImageView imageView) {
        RequestManager manager = with(imageView);
        if (manager == null) {
            return;
        }
        manager.load(resId)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Big landscape image (banner, cover), cropped to fill the view.
     */
    public static void loadHBigImg(String url, ImageView imageView) {
        loadCroppedBig(url, imageView);
    }

    /**
     * Big portrait image (poster), cropped to fill the view.
     */
    public static void loadVBigImg(String url, ImageView imageView) {
        loadCroppedBig(url, imageView);
    }

    /**
     * Thumbnail, cropped to fill the view; only the small result is cached.
     */
    public static void loadSmallImg(String url, ImageView imageView) {
        RequestManager manager = with(imageView);
        if (manager == null) {
            return;
        }
        manager.load(url)
                .centerCrop()
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade()
                .into(imageView);
    }

    /**
     * Sizes the view to width x height pixels and loads the image cropped to that size.
     */
    public static void loadImgSetWH(String url, ImageView imageView, int width, int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            imageView.setLayoutParams(params);
        }
        RequestManager manager = with(imageView);
        if (manager == null) {
            return;
        }
        manager.load(url)
                .override(width, height)
                .centerCrop()
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(imageView);
    }

    private static void loadCroppedBig(String url, ImageView imageView) {
        RequestManager manager = with(imageView);
        if (manager == null) {
            return;
        }
        manager.load(url)
                .centerCrop()
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(imageView);
    }

    /**
     * Glide for the view's context, or null when there is no view or its activity is already
     * destroyed (Glide refuses to load for one).
     */
    private static RequestManager with(ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        Context context = imageView.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return null;
            }
        }
        return Glide.with(context);
    }

    /**
     * Crops the bitmap's centre square to a circle; the corners become transparent.
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int size = Math.min(source.getWidth(), source.getHeight());
            float left = (source.getWidth() - size) / 2f;
            float top = (source.getHeight() - size) / 2f;
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            result.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(result);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setTranslate(-left, -top);
            shader.setLocalMatrix(matrix);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setShader(shader);
            float radius = size / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return "com.welsavia.GlideImageUtils.CircleTransform";
        }
    }

    /**
     * Rounds the bitmap's corners by a radius in pixels of the shown size.
     */
    private static class RoundTransform extends BitmapTransformation {
        private final int radius;

        RoundTransform(Context context, int radius) {
            super(context);
            this.radius = Math.max(0, radius);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int width = source.getWidth();
            int height = source.getHeight();
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            result.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The bitmap may be larger or smaller than the view; the radius is scaled to match.
            float scale = outWidth > 0 ? width / (float) outWidth : 1f;
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius * scale, radius * scale, paint);
            return result;
        }

        @Override
        public String getId() {
            return "com.welsavia.GlideImageUtils.RoundTransform(" + radius + ")";
        }
    }

    /**
     * Gaussian-like blur: the bitmap is shrunk, box-blurred three times in each direction (which
     * comes close to a Gaussian) and drawn back at full size by the view.
     */
    private static class BlurTransform extends BitmapTransformation {

        BlurTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int width = Math.max(1, source.getWidth() / BLUR_SAMPLING);
            int height = Math.max(1, source.getHeight() / BLUR_SAMPLING);
            Bitmap small = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (small == null) {
                small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            small.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(small);
            canvas.scale(1f / BLUR_SAMPLING, 1f / BLUR_SAMPLING);
            canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] buffer = new int[pixels.length];
            int radius = Math.max(1, BLUR_RADIUS / BLUR_SAMPLING);
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, buffer, width, height, radius, true);
                boxBlur(buffer, pixels, width, height, radius, false);
            }
            small.setPixels(pixels, 0, width, 0, 0, width, height);
            return small;
        }

        /**
         * One box-blur pass along rows (horizontal) or columns, from src into dst, with a running
         * sum per channel; the edges repeat the border pixel.
         */
        private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            int window = radius * 2 + 1;
            for (int line = 0; line < lines; line++) {
                int a = 0;
                int r = 0;
                int g = 0;
                int b = 0;
                for (int i = -radius; i <= radius; i++) {
                    int pixel = src[index(line, clamp(i, length), width, horizontal)];
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                }
                for (int i = 0; i < length; i++) {
                    dst[index(line, i, width, horizontal)] =
                            ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                    int out = src[index(line, clamp(i - radius, length), width, horizontal)];
                    int in = src[index(line, clamp(i + radius + 1, length), width, horizontal)];
                    a += (in >>> 24) - (out >>> 24);
                    r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                    g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                    b += (in & 0xff) - (out & 0xff);
                }
            }
        }

        private static int clamp(int i, int length) {
            return i < 0 ? 0 : (i >= length ? length - 1 : i);
        }

        private static int index(int line, int i, int width, boolean horizontal) {
            return horizontal ? line * width + i : i * width + line;
        }

        @Override
        public String getId() {
            return "com.welsavia.GlideImageUtils.BlurTransform(" + BLUR_RADIUS + "," + BLUR_SAMPLING + ")";
        }
    }
}
