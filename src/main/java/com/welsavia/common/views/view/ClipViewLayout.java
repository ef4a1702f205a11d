package com.welsavia.common.views.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Crop view: an image the user moves and pinches behind a dimmed mask with a clear square or
 * circle in the middle; clip() returns the part of the image inside that frame.
 * <p>
 * The frame is a square as wide as the view minus 50dp on each side. A layout may set the plain
 * attribute clipType="rectangle" for a square frame; the default is a circle. The image can not be
 * made smaller than the frame nor moved off it, so the crop is always fully covered.
 */
public class ClipViewLayout extends FrameLayout {

    private static final int HORIZONTAL_PADDING_DP = 50;
    private static final float MAX_SCALE_FACTOR = 4f;

    private final ImageView mImageView;
    private final ClipView mClipView;
    private final Matrix mMatrix = new Matrix();
    private final RectF mClipRect = new RectF();
    private final boolean mCircle;
    private Bitmap mBitmap;
    private float mMinScale = 1f;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String clipType = attrs != null ? attrs.getAttributeValue(null, "clipType") : null;
        mCircle = !"rectangle".equals(clipType);

        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mClipView = new ClipView(context);
        addView(mClipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);

        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mBitmap == null) {
                    return false;
                }
                float current = currentScale();
                float target = Math.max(mMinScale, Math.min(mMinScale * MAX_SCALE_FACTOR, current * detector.getScaleFactor()));
                float factor = target / current;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepClipCovered();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mBitmap == null || mScaleDetector.isInProgress()) {
                    return false;
                }
                mMatrix.postTranslate(-distanceX, -distanceY);
                keepClipCovered();
                return true;
            }
        });
    }

    /**
     * Loads the image to crop from a content or file uri, turned upright by its EXIF orientation
     * and sampled down to at most about twice the view size. An unreadable uri leaves the view
     * empty.
     */
    public void setImageSrc(Uri uri) {
        mBitmap = decodeBitmap(uri);
        mImageView.setImageBitmap(mBitmap);
        if (getWidth() > 0 && getHeight() > 0) {
            resetMatrix();
        } else {
            requestLayout();
        }
    }

    /**
     * The part of the image inside the frame, at the loaded image's resolution. It is the square
     * around the frame, also for a circle frame. Null when no image is loaded.
     */
    public Bitmap clip() {
        if (mBitmap == null || mClipRect.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        if (!mMatrix.invert(inverse)) {
            return null;
        }
        RectF source = new RectF(mClipRect);
        inverse.mapRect(source);
        Rect src = new Rect(Math.max(0, Math.round(source.left)), Math.max(0, Math.round(source.top)),
                Math.min(mBitmap.getWidth(), Math.round(source.right)), Math.min(mBitmap.getHeight(), Math.round(source.bottom)));
        if (src.width() <= 0 || src.height() <= 0) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, src.left, src.top, src.width(), src.height());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height the view is made square (as far as the space allows), so a
        // wrap_content crop view still has room for its frame.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int side = MeasureSpec.getSize(widthMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                side = Math.min(side, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int padding = (int) (HORIZONTAL_PADDING_DP * getResources().getDisplayMetrics().density);
        float side = Math.max(0, Math.min(w - 2 * padding, h));
        mClipRect.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
        mClipView.invalidate();
        resetMatrix();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Scales the image so its shorter side just fills the frame, centred on it.
     */
    private void resetMatrix() {
        mMatrix.reset();
        if (mBitmap == null || mClipRect.isEmpty()) {
            mImageView.setImageMatrix(mMatrix);
            return;
        }
        mMinScale = Math.max(mClipRect.width() / mBitmap.getWidth(), mClipRect.height() / mBitmap.getHeight());
        mMatrix.setScale(mMinScale, mMinScale);
        mMatrix.postTranslate(mClipRect.centerX() - mBitmap.getWidth() * mMinScale / 2f,
                mClipRect.centerY() - mBitmap.getHeight() * mMinScale / 2f);
        mImageView.setImageMatrix(mMatrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the image back so that it covers the whole frame.
     */
    private void keepClipCovered() {
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(image);
        float dx = 0;
        float dy = 0;
        if (image.left > mClipRect.left) {
            dx = mClipRect.left - image.left;
        } else if (image.right < mClipRect.right) {
            dx = mClipRect.right - image.right;
        }
        if (image.top > mClipRect.top) {
            dy = mClipRect.top - image.top;
        } else if (image.bottom < mClipRect.bottom) {
            dy = mClipRect.bottom - image.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        mImageView.setImageMatrix(mMatrix);
    }

    private Bitmap decodeBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        Context context = getContext();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();

            int maxSide = 2 * Math.max(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > maxSide) {
                options.inSampleSize *= 2;
            }
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                return null;
            }
            int degrees = readRotation(uri);
            if (degrees != 0) {
                Matrix rotate = new Matrix();
                rotate.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
            }
            return bitmap;
        } catch (IOException | SecurityException | OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * EXIF rotation of a file uri, e.g. a camera photo; 0 for other uris.
     */
    private int readRotation(Uri uri) {
        if (!"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(uri.getPath());
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * The dimmed mask with the clear frame and a thin white outline.
     */
    private class ClipView extends View {
        private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mMaskPath = new Path();

        ClipView(Context context) {
            super(context);
            mMaskPaint.setColor(Color.parseColor("#99000000"));
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setColor(Color.WHITE);
            mBorderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mClipRect.isEmpty()) {
                return;
            }
            mMaskPath.reset();
            mMaskPath.setFillType(Path.FillType.EVEN_ODD);
            mMaskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (mCircle) {
                mMaskPath.addCircle(mClipRect.centerX(), mClipRect.centerY(), mClipRect.width() / 2f, Path.Direction.CW);
            } else {
                mMaskPath.addRect(mClipRect, Path.Direction.CW);
            }
            canvas.drawPath(mMaskPath, mMaskPaint);
            if (mCircle) {
                canvas.drawCircle(mClipRect.centerX(), mClipRect.centerY(), mClipRect.width() / 2f, mBorderPaint);
            } else {
                canvas.drawRect(mClipRect, mBorderPaint);
            }
        }
    }
}
