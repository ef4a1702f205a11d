/*
 * Lists the logged-in user's collection names with pull-to-refresh and load-more paging. onRefresh
 * resets the page to 1 and onLoad advances it. Both then call loadCollectionNames, which queries
 * the API on an io thread and hands main-thread results to a CollectionNamesSubscriber. Item taps
 * go to a CollectionNameItemClickListener that is given this activity.
 */
package com.welsavia.modules.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.ImageCollectionNameAdapter;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.AppConfig;
import com.welsavia.modules.base.BaseActivity;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能: 作品集列表
 */

public class ImageCollectionsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, AutoListView.OnLoadListener {

	@BindView(R.id.header_title)
	public TextView mTvTitle;

	@BindView(R.id.header_back)
	public TextView mTvBack;

	@BindView(R.id.refreshLayout)
	public AutoSwipeRefreshLayout mRefreshLayout;

	@BindView(R.id.listView)
	public AutoListView mListView;

	/**
	 * Shared page counter starting at 1; onRefresh and onLoad change it before each request.
	 */
	private int page = 1;

	ImageCollectionNameAdapter adapter;
	boolean isLoadMore = false;

	@Override
	public int getLayoutId() {
		// Reuses the activity_user_follow layout, so that layout must contain the header,
		// refreshLayout and listView ids bound above.
		return R.layout.activity_user_follow;
	}

	@Override
	public void initView() {
		mTvTitle.setText(ResourceUtils.getString(R.string.products_collection_list));

		adapter = new ImageCollectionNameAdapter(this, new ArrayList<>());
		mListView.setAdapter(adapter);
	}

	@Override
	public void initListeners() {
		mTvBack.setOnClickListener(this);
		mListView.setOnLoadListener(this);
		mRefreshLayout.setOnRefreshListener(this);

		mListView.setOnItemClickListener(new CollectionNameItemClickListener(ImageCollectionsListActivity.this));
	}

	@Override
	public void refreshData() {
		mRefreshLayout.AutoRefresh();
	}

	private void loadCollectionNames() {
		// The logged-in user's uid and the page are sent, so UserManager.getUser() must return a
		// user here. Appending "" turns the numbers into strings.
		AppConfig.getInstance().getApiService()
				.getCollectionNames(UserManager.getUser().uid + "", page + "")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new CollectionNamesSubscriber(ImageCollectionsListActivity.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.header_back:
				finish();
				break;
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		isLoadMore = false;
		loadCollectionNames();
	}

	@Override
	public void onLoad() {
		// The page is incremented before the request, so a load right after a refresh asks for
		// page 2; isLoadMore is set here and cleared in onRefresh but is not read in this class.
		page++;
		isLoadMore = true;
		loadCollectionNames();
	}
}
