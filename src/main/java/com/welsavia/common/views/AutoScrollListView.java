/*
 * A ListView that keeps a footer row hidden and calls an OnLoadListener to fetch more data when
 * the list stops at, or is dragged at, its last row. It shows a progress indicator until
 * onLoadComplete is called. onScroll records each row's height and top so a scroll offset can be
 * summed. The touch overrides use that offset and the last-row test to decide when the grandparent
 * view may take over a gesture. The caller sets a listener and calls setLoading(true) while more
 * data exists, and isLoading blocks a second load until onLoadComplete clears it.
 */
package com.welsavia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsavia.R;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;

/**
 * 滚动监听ListView 实现滑动到底部自动加载数据，到达底部后，再上滑，可以显示无更多数据
 */
public class AutoScrollListView extends ListView implements AbsListView.OnScrollListener {
    private LayoutInflater inflater;

    /**
     * Inflated once in init and kept attached; its visibility, not its presence, shows the loading
     * state.
     */
    private View footer;//底部布局
    private MaterialProgressView mProgressView;//进度条
    private TextView mTvLoadMessage;//底部显示文本

    /**
     * Set by onLoading and cleared only by onLoadComplete, so repeated bottom events start one
     * load at a time.
     */
    private boolean isLoading;//判断是否正在加载

    private OnLoadListener mOnLoadListener;

    /**
     * True while more data can be loaded; only then does reaching the bottom start a load.
     */
    private boolean mIsNeedLoading = false;

    /**
     * Whether this list's own footer is attached, kept in step by the addFooterView and
     * removeFooterView overrides.
     */
    private boolean mIsAddFootView = false;

    private int totalItem;//ListView 数据总数
    /**
     * First visible position plus the visible count, e.g. 5 + 4 = 9; it equals totalItem when the
     * last row is on screen.
     */
    private int lastItem;//ListView 最后显示的item
    private int firstItem;//ListView 第一个显示的item

    /**
     * Maps a position to the height and top last seen for that row while it was the first visible
     * one.
     */
    private SparseArray recordSp = new SparseArray(0);

    private int mCurrentfirstVisibleItem = 0;

    private int mFinishedScrollY;

    /**
     * Offset from the list top as summed by getAllScrollY; onTouchEvent treats zero or less as
     * being at the top.
     */
    private int scrollY;

    /**
     * Touch point from the down event; currentY is also updated after each move that reaches the
     * end of the move branch, so direction compares consecutive events.
     */
    private int currentY;
    private int currentX;

    public AutoScrollListView(Context context) {
        super(context);
        init(context);
    }

    public AutoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflated without a parent so it can be passed to addFooterView; it stays hidden until a
        // load or setLoading(true) shows it.
        footer = inflater.inflate(R.layout.item_view_load_more, null, false);

        mProgressView = (MaterialProgressView) footer.findViewById(R.id.progress_view);
        mTvLoadMessage = (TextView) footer.findViewById(R.id.tv_content);
        footer.setVisibility(View.GONE);

        // Goes through the overridden addFooterView, which sets mIsAddFootView because footer is
        // already assigned here.
        this.addFooterView(footer, null, false);
        // The list listens to itself, so another setOnScrollListener call would replace this and
        // stop the scroll tracking.
        this.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastItem = firstVisibleItem + visibleItemCount;
        this.totalItem = totalItemCount;
        this.firstItem = firstVisibleItem;
        this.mCurrentfirstVisibleItem = firstVisibleItem;

        // Child 0 is the row at firstVisibleItem; its size and top are stored under that position
        // for getAllScrollY.
        View firstVisibleItemView = view.getChildAt(0);
        if (null != firstVisibleItemView) {
            ScrollRecord r = (ScrollRecord) recordSp.get(firstVisibleItem);
            if (null == r) r = new ScrollRecord();
            r.height = firstVisibleItemView.getHeight();
            r.top = firstVisibleItemView.getTop();
            recordSp.append(firstVisibleItem, r);
        }

        this.scrollY = getAllScrollY();
    }

    /**
     * Adds the stored heights of the rows above the first visible one and subtracts that row's
     * top. For example, rows at 100 and 120 px and row 2 with top -30 give 250.
     */
    private int getAllScrollY() {
        int height = 0;
        for (int index = 0; index < mCurrentfirstVisibleItem; ++index) {
            ScrollRecord ScrollRecord = (ScrollRecord) recordSp
                    .get(index);

            // 跳转定位时中间的item可能没有记录
            if (null != ScrollRecord)
                height += ScrollRecord.height;
        }
        ScrollRecord ScrollRecord = (ScrollRecord) recordSp
                .get(mCurrentfirstVisibleItem);

        // A row with no record counts as top 0.
        if (null == ScrollRecord)
            ScrollRecord = new ScrollRecord();

        return height - ScrollRecord.top;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The bottom is checked only once scrolling settles, so a fling past the end starts one
        // load when it stops.
        if (scrollState == SCROLL_STATE_IDLE) {
            mFinishedScrollY = getScrollY();
            /** 判断滚动到底部 **/
            if (totalItem == lastItem) {
                // When not already loading, reaching the bottom either starts a load or, with
                // nothing more to load, hides the footer if it is attached.
                if (!isLoading) {
                    //如果已经加载完毕，就不再加载
                    if (mOnLoadListener != null && mIsNeedLoading) {
                        onLoading();
                    } else if (mIsAddFootView)
                        hideLoading();
                }
            }
        }
    }

    /**
     * Scrolls by the saved offset relative to the current position, not to an absolute position.
     */
    public void scrollToPreviousY() {
        scrollBy(0, mFinishedScrollY);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.mOnLoadListener = listener;
    }


    public void onLoadComplete() {
        onLoadComplete(true);
    }

    /**
     * Passing true clears mIsNeedLoading and hides the footer. Passing false sets it, so the
     * footer shows progress again and the next stop at the bottom loads again.
     */
    public void onLoadComplete(boolean isNeedLoading) {
        hideLoading();
        isLoading = false;
        if (isNeedLoading)
            setLoading(false);
        else
            setLoading(true);
    }

    /**
     * 开始加载
     */
    public void onLoading() {
        // The flag is set before the callback, so a listener that calls onLoadComplete
        // synchronously leaves it false. Both internal callers check that a listener is set.
        this.isLoading = true;
        showLoading();

        mOnLoadListener.onLoad();
    }

    /**
     * 返回加载状态
     */
    public boolean getIsNeedLoading() {
        return mIsNeedLoading;
    }

    /**
     * 设置加载状态
     */
    public void setLoading(boolean isNeedLoading) {
        mIsNeedLoading = isNeedLoading;
        initFootView();
    }

    public void initFootView() {
        // Hiding is skipped when the footer has been removed.
        if (mIsNeedLoading)
            showLoading();
        else if (mIsAddFootView)
            hideLoading();
    }

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        // Only this list's own footer changes the flag; any other footer view passes straight
        // through.
        if (v == footer) {
            this.mIsAddFootView = true;
        }
        super.addFooterView(v, data, isSelectable);
    }

    @Override
    public boolean removeFooterView(View v) {
        if (v == footer) {
            this.mIsAddFootView = false;
        }
        return super.removeFooterView(v);
    }

    private void showLoading() {
        footer.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(VISIBLE);
        mTvLoadMessage.setText(ResourceUtils.getString(R.string.refreshing));
    }

    private void hideLoading() {
        footer.setVisibility(View.GONE);
        mProgressView.setVisibility(GONE);
        mTvLoadMessage.setText(ResourceUtils.getString(R.string.has_no_data));
    }

    public interface OnLoadListener {
        /**
         * 刷新数据接口
         */
        void onLoad();
    }

    /**
     * Both values default to 0 for a row that was never measured.
     */
    class ScrollRecord {
        int height = 0, top = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = true;
        // Down records the start point and asks the ancestors not to intercept, then lets ListView
        // decide.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            currentY = (int) ev.getY();
            currentX = (int) ev.getX();
            setParentScrollAble(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Every move is intercepted, so this list's onTouchEvent sees it even over child
            // views.
            setParentScrollAble(true);
            return result;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // On up the grandparent may intercept again.
            setParentScrollAble(false);
            return false;
        }

        result = super.onInterceptTouchEvent(ev);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        View vItem = (View) getChildAt(0);
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int height = vItem.getMeasuredHeight();
            int scrollViewHeight = this.getMeasuredHeight();
            int scrollSituation = height - scrollViewHeight;
            int y = (int) ev.getY();
            float x = ev.getX() - currentX;
            // Drift of more than 100 px sideways from the down point returns false without passing
            // the move to ListView.
            if (Math.abs(x) > 100) { // 水平滑动距离过大时不处理
                Logger.error("horization...", "" + x);
                return result;
            }
            // Finger moving down: at the top the parent gets the gesture; otherwise the list keeps
            // it.
            if (currentY < y) {
                if (scrollY <= 0) {
                    Logger.error("else...", " ....scrollY= " + scrollY + ", totalItem=" + totalItem + ", lastItem=" + lastItem);
                    setParentScrollAble(false);
                    return result;
                } else {
                    setParentScrollAble(true);
                }
            } else if (currentY > y) {// 向下滑动
                // At the last row the move is consumed without scrolling, and it may start a load.
                if (totalItem == lastItem) {
                    if (!isLoading) { // 如果未在加载中
                        //如果已经加载完毕，就不再加载
                        if (mOnLoadListener != null && mIsNeedLoading) {
                            setParentScrollAble(true);
                            onLoading();
                        }
                    }
                    return true;
                } else {
                    setParentScrollAble(true);
                }
            }
            currentY = y;
        }
        result = super.onTouchEvent(ev);
        return result;
    }

    /**
     * 通知父布局，占用Touch事件，请求父控件不拦截事件
     * this.getParent().getParent()
     */
    private void setParentScrollAble(boolean bool) {
        // Requires a grandparent; the request also passes on to the views above it.
        this.getParent().getParent().requestDisallowInterceptTouchEvent(bool);
    }
}
