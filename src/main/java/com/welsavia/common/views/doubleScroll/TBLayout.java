package com.welsavia.common.views.doubleScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages stacked vertically, each as large as this layout: the first child (the header page)
 * and below it the second child (the footer page). Pulling up at the bottom of the header page
 * drags the footer page in; pulling down at the top of the footer page drags the header page
 * back. A drag that goes far enough or is flung switches the page, otherwise it springs back.
 * <p>
 * Whether a page is at its end is asked from the OnPullListener for each move, so the pages can
 * be any scrolling views. OnPageChangedListener gets 11 when the header page is shown and 12
 * for the footer page.
 */
public class TBLayout extends ViewGroup {

    private static final int SCREEN_HEADER = 11;
    private static final int SCREEN_FOOTER = 12;
    private static final int SETTLE_DURATION = 400;

    private int mCurrentScreen = SCREEN_HEADER;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;

    private float mInitialY;
    private float mLastY;
    /**
     * True while this layout moves the pages itself; the children then get no touch events.
     */
    private boolean mDragging;

    private OnPullListener mOnPullListener;
    private OnPageChangedListener mOnPageChangedListener;

    public TBLayout(Context context) {
        this(context, null);
    }

    public TBLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TBLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setOnPullListener(OnPullListener listener) {
        this.mOnPullListener = listener;
    }

    public void setOnContentChangeListener(OnPageChangedListener listener) {
        this.mOnPageChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageHeight = getPageHeight();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += pageHeight;
        }
        // Keeps the shown page in place when the size changes.
        if (changed && mScroller.isFinished() && !mDragging) {
            scrollTo(0, mCurrentScreen == SCREEN_FOOTER ? pageHeight : 0);
        }
    }

    private int getPageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Touches are checked here, before the pages get them, because a scrolling page stops its
     * parents from intercepting once it drags.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2 || mOnPullListener == null) {
            return super.dispatchTouchEvent(ev);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        float y = ev.getY();

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = y;
                mLastY = y;
                mDragging = false;
                if (!mScroller.isFinished()) {
                    // A touch during the settle animation catches the pages where they are.
                    mScroller.abortAnimation();
                    mDragging = true;
                    return true;
                }
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    float dy = y - mInitialY;
                    boolean pullUp = mCurrentScreen == SCREEN_HEADER && dy < -mTouchSlop
                            && mOnPullListener.headerFootReached(ev);
                    boolean pullDown = mCurrentScreen == SCREEN_FOOTER && dy > mTouchSlop
                            && mOnPullListener.footerHeadReached(ev);
                    if (!pullUp && !pullDown) {
                        return super.dispatchTouchEvent(ev);
                    }
                    mDragging = true;
                    mLastY = y;
                    // The page loses the gesture it had started.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                int target = (int) (getScrollY() + mLastY - y);
                scrollTo(0, Math.max(0, Math.min(getPageHeight(), target)));
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    settle((int) mVelocityTracker.getYVelocity());
                    mDragging = false;
                    recycleVelocityTracker();
                    return true;
                }
                recycleVelocityTracker();
                return super.dispatchTouchEvent(ev);
            default:
                return mDragging || super.dispatchTouchEvent(ev);
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Picks the page after a drag: a fling, or a drag over a sixth of the page away from the
     * shown page, switches; anything less springs back.
     */
    private void settle(int velocityY) {
        int pageHeight = getPageHeight();
        int scrollY = getScrollY();
        int next = mCurrentScreen;
        if (mCurrentScreen == SCREEN_HEADER) {
            if (velocityY < -mMinFlingVelocity || scrollY > pageHeight / 6) {
                next = SCREEN_FOOTER;
            }
        } else {
            if (velocityY > mMinFlingVelocity || scrollY < pageHeight - pageHeight / 6) {
                next = SCREEN_HEADER;
            }
        }
        int targetY = next == SCREEN_FOOTER ? pageHeight : 0;
        mScroller.startScroll(0, scrollY, 0, targetY - scrollY, SETTLE_DURATION);
        invalidate();
        if (next != mCurrentScreen) {
            mCurrentScreen = next;
            if (mOnPageChangedListener != null) {
                mOnPageChangedListener.onPageChanged(mCurrentScreen);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    public interface OnPullListener {
        /**
         * Whether the header page is scrolled to its bottom, so pulling up brings the footer page.
         */
        boolean headerFootReached(MotionEvent ev);

        /**
         * Whether the footer page is scrolled to its top, so pulling down brings the header page.
         */
        boolean footerHeadReached(MotionEvent ev);
    }

    public interface OnPageChangedListener {
        /**
         * 11 when the header page is shown, 12 for the footer page.
         */
        void onPageChanged(int index);
    }
}
