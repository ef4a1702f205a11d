/*
 * Adds a load-more footer to a ListView. Scroll state decides when to call OnLoadListener.onLoad,
 * as in the expandable variant. The footer shows a spinner while loading. When a load ends, the
 * footer stays visible with a message instead of hiding. The message is a network error when both
 * connectivity checks fail, otherwise the text from setHideData, or the default no-data string
 * when that text is empty. Each idle also stores the view's scroll offset for scrollToPreviousY.
 * The intended order is setOnLoadListener, then setLoading(true), then one of onLoadComplete or
 * setResultSize after each onLoad.
 */
package com.welsavia.common.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsavia.R;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.NetworkUtils;

public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    private int lastItem;
    private LayoutInflater inflater;
    private View footer;
    private boolean isLoading;
    private OnLoadListener mOnLoadListener;
    private int totalItem;
    private MaterialProgressView mProgressView;
    private TextView mTvLoadMessage;
    private boolean mIsNeedLoading = false;
    private boolean mIsAddFootView = false;
    /**
     * An empty string means the default no-data text is shown.
     */
    private String hideData = "";

    /**
     * Kept so the hideLoading methods can pass its application context to the connectivity checks.
     */
    private Context context;

    public AutoListView(Context context) {
        super(context);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        footer = inflater.inflate(R.layout.item_view_load_more, null, false);

        mProgressView = (MaterialProgressView) footer.findViewById(R.id.progress_view);
        mTvLoadMessage = (TextView) footer.findViewById(R.id.tv_content);

        footer.setVisibility(GONE);
        addFooterView(footer, null, false);

        setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItem = firstVisibleItem + visibleItemCount;
        totalItem = totalItemCount;
    }

    /**
     * The view's own scroll offset, read at every idle, not only at the bottom.
     */
    private int mFinishedScrollY;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            mFinishedScrollY = getScrollY();
            if (totalItem == lastItem && !isLoading) {
                if (mOnLoadListener != null && mIsNeedLoading) {
                    onLoading();
                } else if (mIsAddFootView) {
                    hideLoading();
                }
            }
        }
    }

    public void scrollToPreviousY() {
        // scrollBy adds to the current offset: a stored 30 with the view now at 0 moves it to 30,
        // but with the view still at 30 it moves to 60.
        this.scrollBy(0, mFinishedScrollY);
    }

    public void setOnLoadListener(OnLoadListener mOnLoadListener) {
        this.mOnLoadListener = mOnLoadListener;
    }

    public void onLoadComplete() {
        // Passes true, so this also turns further loading off.
        onLoadComplete(true);
    }

    public void onLoadComplete(boolean hasGetSucceed) {
        hideLoading();
        isLoading = false;

        // setLoading runs showLoading or hideLoading() again right away, so the message set above
        // is replaced at once.
        if (hasGetSucceed) {
            setLoading(false);
        } else {
            setLoading(true);
        }
    }

    public void onLoadComplete(boolean hasGetSucceed, boolean isHideData) {
        // If isHideData is true, the message text stays hidden through later showLoading and
        // hideLoading() calls; only hideLoading(false) makes it visible again.
        hideLoading(isHideData);
        isLoading = false;

        if (hasGetSucceed) {
            setLoading(false);
        } else {
            setLoading(true);
        }
    }


    /**
     * Ends a load with the number of items the page brought: a page shorter than 10 items is the
     * last one, so loading stops; a full page leaves loading on for the next.
     */
    public void setResultSize(int resultSize) {
        onLoadComplete(resultSize < 10);
    }

    public void setHideData(String hideData) {
        this.hideData = hideData;
    }

    public void onLoading() {
        isLoading = true;
        showLoading();
        // mOnLoadListener is used without a null check; only the scroll path checks it first.
        mOnLoadListener.onLoad();
    }

    public boolean getIsNeedLoading() {
        return mIsNeedLoading;
    }

    public void setLoading(boolean isNeedLoading) {
        mIsNeedLoading = isNeedLoading;
        initFootView();
    }

    public void initFootView() {

        if (mIsNeedLoading) {
            showLoading();
        } else if (mIsAddFootView) {
            hideLoading();
        }
    }

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {

        if (v == footer) {
            mIsAddFootView = true;
        }
        super.addFooterView(v, data, isSelectable);
    }

    @Override
    public boolean removeFooterView(View v) {

        if (v == footer) {
            mIsAddFootView = false;
        }

        return super.removeFooterView(v);
    }

    private void showLoading() {
        footer.setVisibility(VISIBLE);
        mProgressView.setVisibility(VISIBLE);
        mTvLoadMessage.setText(ResourceUtils.getString(R.string.refreshing));
    }

    private void hideLoading() {
        // The footer stays visible here, so the end-of-list or error message is shown instead of
        // an empty space.
        footer.setVisibility(VISIBLE);
        mProgressView.setVisibility(GONE);

        // The error text is used only when both checks report no connection; the early return
        // keeps hideData from replacing it.
        if (!NetworkUtils.isNetworkConnected(context.getApplicationContext())
                && !NetworkUtils.isMobileConnected(context.getApplicationContext())) {
            mTvLoadMessage.setText(ResourceUtils.getString(R.string.net_work_error));
            return;
        }

        if (!TextUtils.isEmpty(hideData)) {
            mTvLoadMessage.setText(hideData);
        } else {
            mTvLoadMessage.setText(ResourceUtils.getString(R.string.has_no_data));
        }

    }

    private void hideLoading(boolean isHideData) {
        footer.setVisibility(VISIBLE);
        mProgressView.setVisibility(GONE);

        if (!NetworkUtils.isNetworkConnected(context.getApplicationContext())
                && !NetworkUtils.isMobileConnected(context.getApplicationContext())) {
            mTvLoadMessage.setText(ResourceUtils.getString(R.string.net_work_error));
        } else if (isHideData) {
            // Hides only the message; the footer itself and its empty space stay on screen.
            mTvLoadMessage.setVisibility(GONE);
        } else {
            mTvLoadMessage.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(hideData)) {
                mTvLoadMessage.setText(hideData);
            } else {
                mTvLoadMessage.setText(ResourceUtils.getString(R.string.has_no_data));
            }
        }
    }

    private void hideLoading(String emptyText) {
        footer.setVisibility(VISIBLE);
        mProgressView.setVisibility(GONE);

        if (!NetworkUtils.isNetworkConnected(context.getApplicationContext())
                && !NetworkUtils.isMobileConnected(context.getApplicationContext())) {
            mTvLoadMessage.setText(ResourceUtils.getString(R.string.net_work_error));
        } else if (!StringUtils2.isEmpty(emptyText)) {
            mTvLoadMessage.setText(emptyText);
        } else {
            mTvLoadMessage.setText(ResourceUtils.getString(R.string.has_no_data));
        }
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
