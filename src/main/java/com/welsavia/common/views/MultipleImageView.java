/*
 * Shows a grid of square images loaded from URLs, with mMaxRowCount images per row. Each addItem
 * call creates an ImageView, starts its load through the shared ImageLoader, stores it in a list
 * and attaches it as a child. The item's index in that list is kept as its tag, so a click reports
 * that position to the registered listener. onMeasure sizes every child square from the available
 * width, and layoutChild places them row by row from the sizes onMeasure stored.
 */
package com.welsavia.common.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MultipleImageView extends ViewGroup {

    private Context mContext;
    /**
     * Holds the item views in the order they were added, so each view's tag matches its index
     * here.
     */
    private ArrayList<ImageView> mAllItemViewList;
    private int mHorizontalSpace = 0;
    /**
     * Number of images placed side by side in one row; the default of 1 gives a single column.
     */
    private int mMaxRowCount = 1;
    private int mScreenWidth = 0;
    private OnItemClickListener mOnItemClickListener;

    public MultipleImageView(Context context) {
        this(context, null);
    }

    public MultipleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        this.mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mAllItemViewList = new ArrayList<>();
    }

    /**
     * Read by both onMeasure and layoutChild, so a change takes effect on the next measure and
     * layout pass.
     */
    public void setMaxRowCount(int maxRowCount) {
        this.mMaxRowCount = maxRowCount;
    }

    public void setHorizontalSpace(int horizontalSpace) {
        this.mHorizontalSpace = horizontalSpace;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void addItem(String url) {
        ImageView imageView = new ImageView(mContext);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage(url, imageView);
        mAllItemViewList.add(imageView);
        addView(imageView);
        // the tag holds the item's index for the click callback
        imageView.setTag(mAllItemViewList.size() - 1);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = (int) v.getTag();
                    mOnItemClickListener.onItemClick(position, v);
                }
            }
        });
        // Animates translationX from 0.5 through 0.8 to 1.0 over 1000 ms, with an accelerating
        // interpolator.
        ObjectAnimator animScaleXUp = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_X, 0.5f, 0.8f, 1.0f);
        animScaleXUp.setDuration(1000);
        animScaleXUp.setInterpolator(new AccelerateInterpolator());
        animScaleXUp.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent pass sets the measured width that is read back by setMeasuredDimension and by
        // layoutChild.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        } else {
            // Takes the spec's size whatever its mode, then removes padding and the gaps between
            // columns before splitting it evenly.
            int childWidthSize = MeasureSpec.getSize(widthMeasureSpec);
            childWidthSize = childWidthSize - getPaddingRight() - getPaddingLeft() -
                    mHorizontalSpace * (mMaxRowCount - 1);
            childWidthSize /= mMaxRowCount;
            // children are square: the same spec is used for width and height
            int childSpecWidth = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                childView.measure(childSpecWidth, childSpecWidth);
            }
            // The height is that of the laid-out rows, one gap of mHorizontalSpace between two.
            int rows = (childCount + mMaxRowCount - 1) / mMaxRowCount;
            setMeasuredDimension(getMeasuredWidth(),
                    resolveSize(rows * childWidthSize + (rows - 1) * mHorizontalSpace, heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // Returns early because the layout reads the first child's measured size.
        if (childCount == 0) {
            return;
        } else {
            layoutChild();
        }
    }

    private void layoutChild() {
        int totalWidth = 0;
        int totalHeight = 0;
        int signalSpace = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // gap between columns, spreading the view's leftover inner width evenly
            if (signalSpace == 0 && mMaxRowCount > 1) {
                // Worked with width 1080, no padding, child width 346 and 3 columns: (1080 - 1038)
                // / 2 = 21. With one column this is skipped, so the divisor is never zero here.
                signalSpace = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()
                        - childView.getMeasuredWidth() * mMaxRowCount) / (mMaxRowCount - 1);
            }
            View view = getChildAt(i);
            if (i != 0) {
                // A new row begins whenever the index is a multiple of the column count. The row
                // offset grows by one child height plus mHorizontalSpace, and x goes back to 0.
                if (i % mMaxRowCount == 0) {
                    totalHeight += view.getMeasuredHeight() + mHorizontalSpace;
                    totalWidth = (i % mMaxRowCount) * (view.getMeasuredWidth() + signalSpace);
                } else {
                    // Column offset is column times (child width + signalSpace). For example,
                    // index 4 with 3 columns, width 346 and a gap of 21 sits in column 1 at x =
                    // 367.
                    totalWidth = (i % mMaxRowCount) * (view.getMeasuredWidth() + signalSpace);
                }
            } else {
                totalWidth = (i % mMaxRowCount) * view.getMeasuredWidth();
            }
            view.layout(totalWidth, totalHeight, totalWidth + view.getMeasuredWidth(),
                    totalHeight + view.getMeasuredHeight());
        }
    }

    /**
     * Gets the position from the clicked view's tag, along with the view itself.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

}
