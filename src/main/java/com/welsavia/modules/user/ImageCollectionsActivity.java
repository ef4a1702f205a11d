/*
 * Shows one product collection as a paged list with pull-to-refresh and load-more. The intent
 * supplies the uid, the collection id and a display flag. initView hands the flag to a
 * ProductsCenterAdapter. onRefresh and onLoad both change the shared page counter before
 * loadCollections queries the API on an io thread and delivers main-thread results to an
 * ImageCollectionsSubscriber.
 */
package com.welsavia.modules.user;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.ProductsCenterAdapter;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.AppConfig;
import com.welsavia.entity.ProductsEntity;
import com.welsavia.modules.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 作品集
 */

public class ImageCollectionsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		AutoListView.OnLoadListener{
	
	@BindView(R.id.refreshLayout)
	public AutoSwipeRefreshLayout mRefreshLayout;
	@BindView(R.id.listView)
	public AutoListView mListView;
	@BindView(R.id.header_back)
	public TextView mTvBack;
	@BindView(R.id.header_title)
	public TextView mTvTitle;

	ProductsCenterAdapter adapter;
	private String uid;
	private String productCollectionsId;
	private int page = 1;
	boolean isLoadMore = false;
	/**
	 * Read from the "type" extra, and false when it is absent; initView relies on initData having
	 * set it before the adapter is built.
	 */
	private boolean displayType = false;

	@Override
	public int getLayoutId() {
		return R.layout.activity_image_collections;
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		uid = intent.getStringExtra("uid");
		displayType = intent.getBooleanExtra("type", false);
		productCollectionsId = intent.getStringExtra("product_collections_id");
	}

	@Override
	public void initView() {
		mTvTitle.setText(ResourceUtils.getString(R.string.products_collection));
		adapter = new ProductsCenterAdapter(this, new ArrayList<>());
		adapter.setDisplayType(displayType);
		mListView.setAdapter(adapter);
	}

	@Override
	public void initListeners() {
		mTvBack.setOnClickListener(this);
		mListView.setOnLoadListener(this);
		mRefreshLayout.setOnRefreshListener(this);
	}

	@Override
	public void refreshData() {
		mRefreshLayout.AutoRefresh();
	}

	private void loadCollections() {
		// The page is turned into a string when this call runs, so onLoad and onRefresh must
		// update it before calling here; "1" and "15" are sent as fixed literals.
		AppConfig.getInstance().getApiService()
				.getProductCollections(uid, productCollectionsId, "1", page + "", "15")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ImageCollectionsSubscriber(ImageCollectionsActivity.this));
	}


	/**
	 * 将数据分成每行展示3个
	 */
	final List<List<ProductsEntity>> groupIntoRows(List<ProductsEntity> imgsBeens){
		// Null or empty input returns null rather than an empty list, so callers must check for
		// null.
		if(imgsBeens != null && imgsBeens.size() !=0) {
			List<List<ProductsEntity>> listBeens = new ArrayList<>();
			List<ProductsEntity> contentBeens = new ArrayList<>();
			for (int i = 0; i < imgsBeens.size(); i++) {
				// A new row starts at every index that is a multiple of 3, except index 0. For
				// example, 10 items give rows of 3, 3, 3 and 1.
				if (i != 0 && i % 3 == 0) {
					listBeens.add(contentBeens);
					contentBeens = new ArrayList<>();
					contentBeens.add(imgsBeens.get(i));
				} else {
					contentBeens.add(imgsBeens.get(i));
				}
			}
			listBeens.add(contentBeens);
			return listBeens;
		}
		return null;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.header_back:
				finish();
				break;
		}
	}

	@Override
	public void onLoad() {
		// isLoadMore is set here and cleared by onRefresh, but this class never reads it. The page
		// grows by one per load, so the third load after a refresh requests page 4.
		isLoadMore = true;
		page++;
		loadCollections();
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes the next request start again from the first page.
		page = 1;
		isLoadMore = false;
		loadCollections();
	}
}
