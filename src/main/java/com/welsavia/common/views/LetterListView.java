/*
 * Draws 27 equal rows (# then A to Z) over the padded height and turns touch positions into row
 * indexes. dispatchTouchEvent is the only input path: it maps the finger's y to a row, stores it
 * in mChoose, sets mShowBackground and invalidates. onDraw reads both fields to shade the bar and
 * highlight the chosen row. mChoose is -1 while no finger is down, so each new touch reports its
 * first letter even when it matches the last one.
 */
package com.welsavia.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar with "#" and A to Z, for jumping in a list sorted by pinyin initial. Touching
 * or sliding over the bar reports each letter under the finger once, and the bar is shaded while
 * touched.
 */
public class LetterListView extends View {

    /**
     * Sets the row order both on screen and in the touch calculation; a row's index is its
     * position here.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener mListener;
    private int mChoose = -1;
    private boolean mShowBackground = false;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTextColor = Color.parseColor("#8c8c8c");
    private final int mChosenTextColor = Color.parseColor("#3399ff");
    private final int mTouchedBackground = Color.parseColor("#40000000");

    public LetterListView(Context context) {
        super(context);
        init();
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content width is 24dp; the height is the one the layout gives.
        int width = (int) (24 * getResources().getDisplayMetrics().density + 0.5f);
        // The height uses the spec size in both exact and at-most modes, so the bar stretches to
        // whatever the parent allows.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowBackground) {
            canvas.drawColor(mTouchedBackground);
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        float singleHeight = height / (float) LETTERS.length;
        // Text fits the row, but is not larger than 12sp.
        float maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        mPaint.setTextSize(Math.min(maxTextSize, singleHeight * 0.8f));
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Centres the glyph box in its row, since top is negative and bottom positive: with a 20px
        // row, top -10 and bottom 3, the baseline lands (20 - 3 + 10) / 2 = 13.5px below the row's
        // top.
        float baselineOffset = (singleHeight - metrics.bottom - metrics.top) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            boolean chosen = i == mChoose;
            mPaint.setColor(chosen ? mChosenTextColor : mTextColor);
            mPaint.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float y = getPaddingTop() + singleHeight * i + baselineOffset;
            canvas.drawText(LETTERS[i], width / 2f, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Maps y to a row: with 540px of content and y 100px below the top padding, 100 / 540 * 27
        // = 5, the "E" row. Truncation toward zero also maps a point just above the content to row
        // 0. Points further above or below give an out-of-range index, which is ignored.
        int index = height > 0 ? (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length) : -1;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mShowBackground = true;
                // Reported only when the finger reaches another letter.
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mShowBackground = false;
                mChoose = -1;
                invalidate();
                break;
            default:
                break;
        }
        // Touches are handled here without calling super, so onTouchEvent and any touch listener
        // are bypassed. Returning true for every event keeps the move and up events coming after a
        // down.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
