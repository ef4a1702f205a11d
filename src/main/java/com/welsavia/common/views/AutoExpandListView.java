/*
 * Turns an ExpandableListView into a list that asks for more data when the user stops scrolling at
 * the bottom, using a footer that shows a spinner while loading. onScroll records the rows seen so
 * far and the total row count. onScrollStateChanged checks them once scrolling stops. If more data
 * is wanted and no load is running, onLoading shows the footer and calls OnLoadListener.onLoad.
 * The caller must end each load with onLoadComplete to clear the in-progress flag. Loading stays
 * off until setLoading(true), because mIsNeedLoading starts false.
 */
package com.welsavia.common.views;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welsavia.R;
import com.welsavia.common.utils.ResourceUtils;

public class AutoExpandListView extends ExpandableListView implements NestedScrollingChild, AbsListView.OnScrollListener {

    /**
     * Position just past the last visible row; it equals totalItem only while the final row is on
     * screen.
     */
    private int lastItem;
    private LayoutInflater inflater;
    private View footer;
    /**
     * Set only by onLoading and cleared only by onLoadComplete, so a second idle at the bottom
     * cannot start an overlapping load.
     */
    private boolean isLoading;
    private OnLoadListener mOnLoadListener;
    private int totalItem;
    private MaterialProgressView mProgressView;
    private TextView mTvLoadMessage;
    private boolean mIsNeedLoading = false;
    /**
     * Kept in step by the footer add and remove overrides, so hideLoading only touches the footer
     * while it is attached.
     */
    private boolean mIsAddFootView = false;

    public AutoExpandListView(Context context) {
        super(context);
        init(context);
    }

    public AutoExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoExpandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the footer's root does not take layout params from this
        // list.
        footer = inflater.inflate(R.layout.item_view_load_more, null, false);

        mProgressView = (MaterialProgressView) footer.findViewById(R.id.progress_view);
        mTvLoadMessage = (TextView) footer.findViewById(R.id.tv_content);

        footer.setVisibility(GONE);
        // Goes through the override below, which sets mIsAddFootView; data is null and the footer
        // is not selectable.
        addFooterView(footer, null, false);

        // The list is its own scroll listener; a different listener set later replaces it and
        // stops the bottom check.
        setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 5 and 8 visible gives 13, which matches a total of 13 rows, so
        // the bottom is reached.
        lastItem = firstVisibleItem + visibleItemCount;
        totalItem = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs only when scrolling stops, so a list that fits on screen and is never scrolled
        // never starts a load.
        if(totalItem == lastItem && scrollState == SCROLL_STATE_IDLE && !isLoading) {
            if (mOnLoadListener != null && mIsNeedLoading) {
                onLoading();
            }else if(mIsAddFootView){
                hideLoading();
            }
        }
    }

    public void setOnLoadListener(OnLoadListener mOnLoadListener) {
        this.mOnLoadListener = mOnLoadListener;
    }

    /**
     * Leaves mIsNeedLoading unchanged, so the next stop at the bottom can load again.
     */
    public void onLoadComplete() {

        hideLoading();
        isLoading = false;
    }

    /**
     * Passing true turns further loading off and hides the footer; passing false keeps loading on,
     * and setLoading shows the spinner again.
     */
    public void onLoadComplete(boolean hasGetSucceed) {
        hideLoading();
        isLoading = false;

        if (hasGetSucceed) {
            setLoading(false);
        } else {
            setLoading(true);
        }
    }

    /**
     * mOnLoadListener is used without a null check, so direct callers must set it first.
     */
    public void onLoading() {
        isLoading = true;
        showLoading();
        mOnLoadListener.onLoad();
    }

    public boolean getIsNeedLoading(){
        return mIsNeedLoading;
    }

    public void setLoading(boolean isNeedLoading){
        mIsNeedLoading = isNeedLoading;
        initFootView();
    }

    /**
     * Shows the spinner as soon as loading is wanted, even before the bottom is reached.
     */
    public void initFootView(){

        if(mIsNeedLoading){
            showLoading();
        }else if(mIsAddFootView){
            hideLoading();
        }
    }

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {

        // Compared by identity, so only the footer built in init changes the flag.
        if(v == footer){
            mIsAddFootView = true;
        }
        super.addFooterView(v, data, isSelectable);
    }

    @Override
    public boolean removeFooterView(View v) {

        if(v == footer){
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
        footer.setVisibility(GONE);
        mProgressView.setVisibility(GONE);
        mTvLoadMessage.setText(ResourceUtils.getString(R.string.has_no_data));
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
