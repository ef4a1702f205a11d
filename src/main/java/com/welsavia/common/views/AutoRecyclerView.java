package com.welsavia.common.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsavia.R;
import com.welsavia.common.utils.NetworkUtils;
import com.welsavia.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header views, a load-more footer and item clicks.
 * <p>
 * The adapter given to setAdapter is wrapped: header views come first, then the adapter's items,
 * then the footer (R.layout.item_view_load_more, the same footer the list views use). Item click
 * positions and the positions the wrapped adapter sees are its own, without the headers.
 * <p>
 * Load-more works like AutoListView: after onLoadComplete(false) the footer shows the loading
 * state, and when the list stops at its end OnLoadMoreListener.onLoad is called once until the
 * next onLoadComplete. onLoadComplete(true) (last page) shows the end message instead.
 */
public class AutoRecyclerView extends RecyclerView {

    /**
     * View types of the wrapper's own rows, far from the small types adapters use.
     */
    private static final int TYPE_HEADER_BASE = -100000;
    private static final int TYPE_FOOTER = -200000;

    private final List<View> mHeaderViews = new ArrayList<>();
    private View footer;
    private MaterialProgressView mProgressView;
    private TextView mTvLoadMessage;
    /**
     * The footer row exists only after the first onLoadComplete, like the GONE footer of the lists.
     */
    private boolean mIsFooterShown = false;

    private boolean isLoading;
    private boolean mIsNeedLoading = false;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnItemClickListener mOnItemClickListener;

    private WrapAdapter mWrapAdapter;
    private int mFinishedScrollY;

    public AutoRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public AutoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        footer = LayoutInflater.from(context).inflate(R.layout.item_view_load_more, null, false);
        mProgressView = (MaterialProgressView) footer.findViewById(R.id.progress_view);
        mTvLoadMessage = (TextView) footer.findViewById(R.id.tv_content);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    // Recorded on every idle state for scrollToPreviousY.
                    mFinishedScrollY = computeVerticalScrollOffset();
                    // Checked only on idle, so a fling past the end starts no load until it stops.
                    if (!isLoading && mIsNeedLoading && mOnLoadMoreListener != null && isLastItemVisible()) {
                        onLoading();
                    }
                }
            }
        });
    }

    /**
     * Wraps the adapter with the header and footer rows. Null removes the adapter.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
            mWrapAdapter = null;
        }
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        applyFullSpanLookup(getLayoutManager());
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        applyFullSpanLookup(layout);
    }

    /**
     * Header views are shown above the adapter's items in the order they are added. In a grid they
     * span every column.
     */
    public void addHeaderView(View view) {
        if (view == null || mHeaderViews.contains(view)) {
            return;
        }
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyItemInserted(mHeaderViews.size() - 1);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mOnLoadMoreListener = listener;
    }

    /**
     * Clicks on the adapter's item rows (not headers or footer) are reported with the adapter's
     * own position.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts as the last page, so load-more is turned off.
     */
    public void onLoadComplete() {
        onLoadComplete(true);
    }

    /**
     * isLastPage true shows the end message and stops load-more; false keeps the footer in its
     * loading state so reaching the end loads the next page.
     */
    public void onLoadComplete(boolean isLastPage) {
        onLoadComplete(isLastPage, null);
    }

    /**
     * Like onLoadComplete(boolean), with endText shown at the end instead of the has_no_data text.
     */
    public void onLoadComplete(boolean isLastPage, String endText) {
        isLoading = false;
        mIsNeedLoading = !isLastPage;
        if (mIsNeedLoading) {
            showLoading();
        } else {
            hideLoading(endText);
        }
    }

    /**
     * Scrolls back to the offset recorded when scrolling last stopped, e.g. after the list was
     * reloaded.
     */
    public void scrollToPreviousY() {
        scrollBy(0, mFinishedScrollY - computeVerticalScrollOffset());
    }

    private void onLoading() {
        isLoading = true;
        showLoading();
        mOnLoadMoreListener.onLoad();
    }

    private void showLoading() {
        showFooter();
        mProgressView.setVisibility(VISIBLE);
        mTvLoadMessage.setVisibility(VISIBLE);
        mTvLoadMessage.setText(ResourceUtils.getString(R.string.refreshing));
    }

    private void hideLoading(String endText) {
        showFooter();
        mProgressView.setVisibility(GONE);
        mTvLoadMessage.setVisibility(VISIBLE);
        // Error text only when both checks report no connection.
        if (!NetworkUtils.isNetworkConnected(getContext().getApplicationContext())
                && !NetworkUtils.isMobileConnected(getContext().getApplicationContext())) {
            mTvLoadMessage.setText(ResourceUtils.getString(R.string.net_work_error));
        } else if (!TextUtils.isEmpty(endText)) {
            mTvLoadMessage.setText(endText);
        } else {
            mTvLoadMessage.setText(ResourceUtils.getString(R.string.has_no_data));
        }
    }

    private void showFooter() {
        if (!mIsFooterShown) {
            mIsFooterShown = true;
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyItemInserted(mWrapAdapter.getItemCount() - 1);
            }
        }
    }

    private boolean isLastItemVisible() {
        LayoutManager manager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (manager == null || adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        int lastVisible = NO_POSITION;
        if (manager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            for (int position : positions) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        return lastVisible >= adapter.getItemCount() - 1;
    }

    /**
     * Makes the header and footer rows span all columns of a GridLayoutManager.
     */
    private void applyFullSpanLookup(LayoutManager layout) {
        if (!(layout instanceof GridLayoutManager) || mWrapAdapter == null) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) layout;
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        if (lookup instanceof FullSpanLookup) {
            return;
        }
        grid.setSpanSizeLookup(new FullSpanLookup(grid, lookup));
    }

    /**
     * Position in the wrapped adapter for a position of this view's adapter, or NO_POSITION for a
     * header or the footer. Used by AutoRecyclerItemDecoration.
     */
    int getWrappedPosition(int position) {
        if (position < mHeaderViews.size() || mWrapAdapter == null) {
            return NO_POSITION;
        }
        int inner = position - mHeaderViews.size();
        return inner < mWrapAdapter.mInner.getItemCount() ? inner : NO_POSITION;
    }

    private class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup inner;

        FullSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup inner) {
            this.grid = grid;
            this.inner = inner;
        }

        @Override
        public int getSpanSize(int position) {
            int wrapped = getWrappedPosition(position);
            if (wrapped == NO_POSITION) {
                return grid.getSpanCount();
            }
            return inner.getSpanSize(wrapped);
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
            // Header and footer views are single instances, so their holders are never reused.
            setIsRecyclable(false);
        }
    }

    /**
     * Headers, then the wrapped adapter's items, then the footer once it is shown.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter mInner;
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + mHeaderViews.size() + i, toPosition + mHeaderViews.size() + i);
                }
            }
        };

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter inner) {
            mInner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(mObserver);
        }

        @SuppressWarnings("unchecked")
        void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        private boolean isFooterPosition(int position) {
            return mIsFooterShown && position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + mInner.getItemCount() + (mIsFooterShown ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mHeaderViews.size()) {
                return TYPE_HEADER_BASE - position;
            }
            if (isFooterPosition(position)) {
                return TYPE_FOOTER;
            }
            return mInner.getItemViewType(position - mHeaderViews.size());
        }

        @Override
        public long getItemId(int position) {
            if (position < mHeaderViews.size()) {
                return Long.MIN_VALUE + position;
            }
            if (isFooterPosition(position)) {
                return Long.MIN_VALUE + Integer.MAX_VALUE;
            }
            return mInner.getItemId(position - mHeaderViews.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return new FixedHolder(prepareFixedView(footer));
            }
            int headerIndex = TYPE_HEADER_BASE - viewType;
            if (viewType <= TYPE_HEADER_BASE && headerIndex < mHeaderViews.size()) {
                return new FixedHolder(prepareFixedView(mHeaderViews.get(headerIndex)));
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        /**
         * Gives a header or footer view full-width layout params (full span in a staggered grid),
         * keeping any size it already has.
         */
        private View prepareFixedView(View view) {
            ViewGroup.LayoutParams old = view.getLayoutParams();
            int width = old != null ? old.width : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = old != null ? old.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(width, height);
                lp.setFullSpan(true);
                view.setLayoutParams(lp);
            } else if (!(old instanceof RecyclerView.LayoutParams)) {
                view.setLayoutParams(new RecyclerView.LayoutParams(width, height));
            }
            return view;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindItem(holder, position, null);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            bindItem(holder, position, payloads);
        }

        @SuppressWarnings("unchecked")
        private void bindItem(final ViewHolder holder, int position, List<Object> payloads) {
            if (holder instanceof FixedHolder) {
                return;
            }
            int innerPosition = position - mHeaderViews.size();
            if (payloads == null) {
                mInner.onBindViewHolder(holder, innerPosition);
            } else {
                mInner.onBindViewHolder(holder, innerPosition, payloads);
            }
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == NO_POSITION || mOnItemClickListener == null) {
                            return;
                        }
                        int clicked = adapterPosition - mHeaderViews.size();
                        if (clicked >= 0 && clicked < mInner.getItemCount()) {
                            mOnItemClickListener.onItemClick(v, clicked);
                        }
                    }
                });
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            applyFullSpanLookup(recyclerView.getLayoutManager());
            mInner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mInner.onDetachedFromRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                mInner.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                mInner.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                mInner.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            if (holder instanceof FixedHolder) {
                return false;
            }
            return mInner.onFailedToRecycleView(holder);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnLoadMoreListener {
        /**
         * Called when the list reaches its end while more pages are expected.
         */
        void onLoad();
    }
}
