package com.welsavia.common.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welsavia.R;

/**
 * Indeterminate Material-style spinner: an arc in the theme color that rotates while growing and
 * shrinking. It animates only while it is attached and visible, so a GONE spinner in a list footer
 * costs nothing.
 */
public class MaterialProgressView extends View {

    /**
     * One full cycle of growing and shrinking, in ms.
     */
    private static final long CYCLE_DURATION = 1333;
    private static final float MIN_SWEEP = 20f;
    private static final float MAX_SWEEP = 280f;
    /**
     * Size used when the layout gives no exact size (wrap_content), in dp.
     */
    private static final int DEFAULT_SIZE_DP = 30;
    private static final float STROKE_WIDTH_DP = 3f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private ValueAnimator mAnimator;
    /**
     * Animation progress, counting whole cycles so the rotation keeps going forward.
     */
    private float mProgress;

    public MaterialProgressView(Context context) {
        super(context);
        init(context);
    }

    public MaterialProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaterialProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(STROKE_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(ContextCompat.getColor(context, R.color.theme_color));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        mArcBounds.set(left, top, left + size, top + size);

        // In each cycle the arc's head runs ahead during the first half (the arc grows) and its
        // tail catches up during the second half (the arc shrinks), while the whole arc rotates.
        int cycle = (int) mProgress;
        float fraction = mProgress - cycle;
        float growth = fraction < 0.5f ? fraction * 2f : 1f;
        float shrink = fraction < 0.5f ? 0f : (fraction - 0.5f) * 2f;
        float range = MAX_SWEEP - MIN_SWEEP;
        float start = cycle * range + shrink * range + mProgress * 216f - 90f;
        float sweep = MIN_SWEEP + (growth - shrink) * range;
        canvas.drawArc(mArcBounds, start % 360f, sweep, false, mPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        if (getWindowToken() != null && isShown()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        if (mAnimator != null && mAnimator.isStarted()) {
            return;
        }
        // Counts many cycles per pass (about 22 minutes), so the repeat's restart is rarely seen.
        final int cycles = 1000;
        mAnimator = ValueAnimator.ofFloat(0f, cycles);
        mAnimator.setDuration(CYCLE_DURATION * cycles);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
