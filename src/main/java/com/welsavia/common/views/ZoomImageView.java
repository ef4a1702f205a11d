package com.welsavia.common.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView the user can zoom: pinch to scale (up to 4x), drag to move a zoomed image, double
 * tap to zoom in at the tapped point or back out.
 * <p>
 * Unzoomed it draws with the scale type set by the caller. Zooming starts from exactly that
 * picture and switches to a matrix; reSetState, a new image, a new size or a new scale type go
 * back to the plain scale type. Inside a ViewPager the pager keeps its swipe while the image is
 * not zoomed, or when a zoomed image is dragged past its edge.
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * The caller's scale type, drawn when not zoomed. Null until set; the ImageView default
     * (FIT_CENTER) is read then.
     */
    private ScaleType mBaseScaleType;
    private Matrix mBaseMatrix;
    private Matrix mZoomMatrix;
    private Matrix mDrawMatrix;
    private final RectF mImageRect = new RectF();
    private boolean mZoomed;
    /**
     * Set while this class switches to MATRIX itself, so setScaleType does not take it as the
     * caller's choice.
     */
    private boolean mInternalScaleType;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mBaseMatrix = new Matrix();
        mZoomMatrix = new Matrix();
        mDrawMatrix = new Matrix();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return beginZoom();
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getZoomScale();
                float target = Math.max(1f, Math.min(MAX_SCALE, current * detector.getScaleFactor()));
                float factor = target / current;
                mZoomMatrix.postScale(factor, factor, detector.getFocusX() - getPaddingLeft(),
                        detector.getFocusY() - getPaddingTop());
                fitInView();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Pinched back to the start size: the plain scale type takes over again.
                if (getZoomScale() <= 1.01f) {
                    reSetState();
                }
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mZoomed && getZoomScale() > 1.01f) {
                    reSetState();
                } else if (beginZoom()) {
                    mZoomMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE,
                            e.getX() - getPaddingLeft(), e.getY() - getPaddingTop());
                    fitInView();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mZoomed || mScaleDetector.isInProgress()) {
                    return false;
                }
                boolean movedX = panBy(-distanceX, -distanceY);
                // At the edge the drag is handed back to the parent, e.g. to page a ViewPager.
                if (!movedX && Math.abs(distanceX) > Math.abs(distanceY)) {
                    requestParentIntercept(true);
                }
                return true;
            }
        });
    }

    /**
     * Drops any zoom and shows the image with the caller's scale type again.
     */
    public void reSetState() {
        if (mZoomMatrix == null) {
            return;
        }
        mZoomMatrix.reset();
        if (mZoomed) {
            mZoomed = false;
            mInternalScaleType = true;
            super.setScaleType(getBaseScaleType());
            mInternalScaleType = false;
            if (getBaseScaleType() == ScaleType.MATRIX) {
                setImageMatrix(mBaseMatrix);
            }
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (mInternalScaleType) {
            super.setScaleType(scaleType);
            return;
        }
        mBaseScaleType = scaleType;
        mZoomed = false;
        if (mZoomMatrix != null) {
            mZoomMatrix.reset();
        }
        super.setScaleType(scaleType);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reSetState();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        reSetState();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        reSetState();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reSetState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleZoomTouch(event);
    }

    /**
     * Feeds one touch event to the pinch, drag and double-tap handling. Always consumes it.
     */
    protected boolean handleZoomTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A zoomed image keeps the gesture; an unzoomed one leaves paging to the parent.
            requestParentIntercept(!mZoomed);
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            requestParentIntercept(false);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * A zoomed image scrolls horizontally while it reaches past that side of the view, so a
     * ViewPager parent leaves the drag to it until the edge is shown.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!mZoomed) {
            return false;
        }
        RectF rect = currentImageRect();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (direction > 0) {
            return rect.right > viewWidth + 0.5f;
        }
        return rect.left < -0.5f;
    }

    private void requestParentIntercept(boolean allow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(!allow);
        }
    }

    private ScaleType getBaseScaleType() {
        return mBaseScaleType != null ? mBaseScaleType : ScaleType.FIT_CENTER;
    }

    private float getZoomScale() {
        float[] values = new float[9];
        mZoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Switches to matrix drawing, starting from the picture the base scale type gives. False when
     * there is no sized image or view to zoom.
     */
    private boolean beginZoom() {
        if (mZoomed) {
            return true;
        }
        if (mBaseScaleType == null) {
            mBaseScaleType = getScaleType();
        }
        if (!computeBaseMatrix()) {
            return false;
        }
        mZoomMatrix.reset();
        mZoomed = true;
        mInternalScaleType = true;
        super.setScaleType(ScaleType.MATRIX);
        mInternalScaleType = false;
        applyMatrix();
        return true;
    }

    /**
     * The matrix ImageView uses for the base scale type, within the padded content area.
     */
    private boolean computeBaseMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return false;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return false;
        }
        RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        float scale;
        mBaseMatrix.reset();
        switch (getBaseScaleType()) {
            case MATRIX:
                mBaseMatrix.set(getImageMatrix());
                break;
            case CENTER:
                mBaseMatrix.setTranslate(Math.round((viewWidth - drawableWidth) * 0.5f),
                        Math.round((viewHeight - drawableHeight) * 0.5f));
                break;
            case CENTER_CROP:
                scale = Math.max(viewWidth / (float) drawableWidth, viewHeight / (float) drawableHeight);
                mBaseMatrix.setScale(scale, scale);
                mBaseMatrix.postTranslate(Math.round((viewWidth - drawableWidth * scale) * 0.5f),
                        Math.round((viewHeight - drawableHeight * scale) * 0.5f));
                break;
            case CENTER_INSIDE:
                scale = Math.min(1f, Math.min(viewWidth / (float) drawableWidth, viewHeight / (float) drawableHeight));
                mBaseMatrix.setScale(scale, scale);
                mBaseMatrix.postTranslate(Math.round((viewWidth - drawableWidth * scale) * 0.5f),
                        Math.round((viewHeight - drawableHeight * scale) * 0.5f));
                break;
            case FIT_START:
                mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                break;
            case FIT_XY:
                mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                break;
            case FIT_CENTER:
            default:
                mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                break;
        }
        return true;
    }

    /**
     * Moves the zoomed image, stopping at its edges. Returns whether it moved horizontally.
     */
    private boolean panBy(float dx, float dy) {
        float before = currentImageRect().left;
        mZoomMatrix.postTranslate(dx, dy);
        fitInView();
        return Math.abs(currentImageRect().left - before) >= 0.5f;
    }

    /**
     * Keeps the image on screen: a side larger than the view may not leave a gap at its edges,
     * a smaller side is centred.
     */
    private void fitInView() {
        RectF rect = currentImageRect();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        mZoomMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    private RectF currentImageRect() {
        Drawable drawable = getDrawable();
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mZoomMatrix);
        if (drawable == null) {
            mImageRect.setEmpty();
        } else {
            mImageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mDrawMatrix.mapRect(mImageRect);
        }
        return mImageRect;
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mZoomMatrix);
        setImageMatrix(mDrawMatrix);
    }
}
