package com.welsavia.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image cropped to a circle, e.g. for avatars. The image is scaled to
 * cover the circle and centred (like CENTER_CROP); the area outside the circle stays transparent.
 * Bitmap images are drawn through a shader (smooth edge); other drawables, e.g. a cross-fade, are
 * drawn by ImageView inside a circular clip.
 */
public class CircleImageView extends ImageView {

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mShaderMatrix = new Matrix();
    private final Path mClipPath = new Path();
    private Bitmap mBitmap;
    private BitmapShader mShader;
    private float mRadius;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initBitmap();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initBitmap();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        initBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        initBitmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            drawClipped(canvas);
            return;
        }
        if (mShader == null) {
            setupShader();
        }
        if (mShader == null) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawCircle(cx, cy, mRadius, mBitmapPaint);
    }

    private void drawClipped(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mClipPath.reset();
        mClipPath.addCircle(getPaddingLeft() + contentWidth / 2f, getPaddingTop() + contentHeight / 2f,
                Math.min(contentWidth, contentHeight) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    private void initBitmap() {
        mBitmap = toBitmap(getDrawable());
        mShader = null;
        setupShader();
        invalidate();
    }

    /**
     * The bitmap of a bitmap drawable; other drawables (colors, cross-fades, vectors) return null
     * and are drawn by ImageView inside a circular clip instead.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    /**
     * Scales the bitmap to cover the content area (the larger of the two scale factors) and
     * centres it, then uses it as the circle's fill.
     */
    private void setupShader() {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (mBitmap == null || contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        mRadius = Math.min(contentWidth, contentHeight) / 2f;
        mShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        int bitmapWidth = mBitmap.getWidth();
        int bitmapHeight = mBitmap.getHeight();
        float scale;
        float dx = 0;
        float dy = 0;
        if (bitmapWidth * contentHeight > contentWidth * bitmapHeight) {
            scale = contentHeight / (float) bitmapHeight;
            dx = (contentWidth - bitmapWidth * scale) * 0.5f;
        } else {
            scale = contentWidth / (float) bitmapWidth;
            dy = (contentHeight - bitmapHeight * scale) * 0.5f;
        }
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate((int) (dx + 0.5f) + getPaddingLeft(), (int) (dy + 0.5f) + getPaddingTop());
        mShader.setLocalMatrix(mShaderMatrix);
        mBitmapPaint.setShader(mShader);
    }
}
