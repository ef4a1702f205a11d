/*
 * onMeasure asks for five 24dp stars with 8dp gaps, while onDraw splits whatever content width the
 * view gets into five equal slots, so the stars spread out or shrink with it. Each star is rebuilt
 * into the shared mStarPath just before it is drawn. onTouchEvent turns the finger's x into a slot
 * number, stores it in mStarCount and redraws; nothing else changes the count.
 */
package com.welsavia.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars the user taps or slides over to give a rating from 1 to 5. Stars up to the
 * rating are filled, the rest are outlined. getStarCount gives the rating, 0 before any touch.
 */
public class RatingBarView extends View {

    private static final int MAX_STARS = 5;
    private static final int STAR_SIZE_DP = 24;
    private static final int STAR_GAP_DP = 8;

    private int mStarCount = 0;
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();

    public RatingBarView(Context context) {
        super(context);
        init();
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RatingBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        int starColor = Color.parseColor("#ffb400");
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(starColor);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(1.5f * density);
        mStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        mStrokePaint.setColor(starColor);
        setClickable(true);
    }

    /**
     * The number of stars chosen, 0 to 5.
     */
    public int getStarCount() {
        return mStarCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int star = (int) (STAR_SIZE_DP * density + 0.5f);
        int gap = (int) (STAR_GAP_DP * density + 0.5f);
        // With density 2 a star is 48px and a gap 16px, giving 5 * 48 + 4 * 16 = 304px plus
        // padding.
        int width = getPaddingLeft() + getPaddingRight() + star * MAX_STARS + gap * (MAX_STARS - 1);
        int height = getPaddingTop() + getPaddingBottom() + star;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = slotWidth();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // A star takes 24/32 of its slot, and the rest acts as the gap, but it is never taller
        // than the content height; a 60px slot gives 45px stars.
        float size = Math.min(slot * STAR_SIZE_DP / (STAR_SIZE_DP + STAR_GAP_DP), contentHeight);
        if (size <= 0) {
            return;
        }
        // Pulling the tips in by the stroke width keeps the outline, which is centred on the path,
        // inside the star's box. A 45px star with a 3px stroke gets outer 19.5 and inner 7.8.
        float outer = size / 2f - mStrokePaint.getStrokeWidth();
        float inner = outer * 0.4f;
        float cy = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < MAX_STARS; i++) {
            float cx = getPaddingLeft() + slot * i + slot / 2f;
            buildStar(cx, cy, outer, inner);
            // The outline is drawn on every star, so filled and empty stars have the same edge.
            if (i < mStarCount) {
                canvas.drawPath(mStarPath, mFillPaint);
            }
            canvas.drawPath(mStarPath, mStrokePaint);
        }
    }

    /**
     * Five-pointed star centred on (cx, cy), first point straight up.
     */
    private void buildStar(float cx, float cy, float outer, float inner) {
        mStarPath.reset();
        // Ten vertices 36 degrees apart alternate between tip and notch; -90 degrees points up
        // because screen y grows downward.
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float radius = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    private float slotWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) MAX_STARS;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float slot = slotWidth();
            // The slot width is 0 before layout, and this guard avoids dividing by it.
            if (slot > 0) {
                // The star under the finger and all before it are chosen; at least one star.
                int count = (int) ((event.getX() - getPaddingLeft()) / slot) + 1;
                count = Math.max(1, Math.min(MAX_STARS, count));
                if (count != mStarCount) {
                    mStarCount = count;
                    invalidate();
                }
            }
            if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
                // Stops a scrolling parent from taking the gesture, so sliding along the row keeps
                // changing the rating.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (action == MotionEvent.ACTION_UP) {
                // Runs the click listener once per gesture, after the final count is stored.
                performClick();
            }
        }
        return true;
    }
}
