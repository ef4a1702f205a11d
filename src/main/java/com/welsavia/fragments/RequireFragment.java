/*
 * Shows a pull-to-refresh, page-by-page list of requirements with a banner header and a title bar
 * whose action button opens publishing. onActivityCreated builds the header, adapter, title bar
 * and listeners, then requests banners. The list itself is fetched by loadRequireList, which is
 * driven by onRefresh (back to page 1) and onLoad (next page); both set currentPage and
 * isLoadingMore first, and a subscriber receives the reply on the main thread. A list refresh also
 * runs when the fragment resumes or becomes visible, and when a publish-success or close event
 * arrives through the event bus. The fragment registers with the bus in onCreate and unregisters
 * in onDestroy.
 */
package com.welsavia.fragments;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.api.ApiClient;
import com.welsavia.common.adapters.RequireListAdapter;
import com.welsavia.common.dialog.PublishChoiceDialog;
import com.welsavia.common.events.PublishSuccessEvent;
import com.welsavia.common.event.CloseEvent;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.entity.BannerEntity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.require.entity.RequireEntity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as both the swipe layout's refresh listener and the list's load listener, so a pull-down
 * and reaching the end of the list both land in this class.
 */
public class RequireFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AutoListView.OnLoadListener {

    public Context context;
    public View listHeaderView;
    public Banner banner;
    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    public AutoListView mListView;
    @BindView(R.id.header_title)
    public TextView mTvTitle;
    @BindView(R.id.header_action)
    public TextView mTvPublicRequire;
    @BindView(R.id.header_back)
    public TextView mHeaderBack;
    RequireListAdapter adapter;
    private View rootView;
    private List<RequireEntity> requireList = new ArrayList<>();
    /**
     * One-based page number sent with every list request; onRefresh resets it to 1 and each onLoad
     * raises it by one.
     */
    private int currentPage = 1;
    List<BannerEntity> bannerList = new ArrayList<>();
    ArrayList<String> bannerImages = new ArrayList<>(); // Banner 需要图片加载资源集合
    ArrayList<String> bannerLinks = new ArrayList<>();
    /**
     * Records which trigger started the pending request: true for a load-more, false for a
     * refresh.
     */
    boolean isLoadingMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab3, container, false);
        context = getContext();
        ButterKnife.bind(this, rootView);
        EventBusUtils.register(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the ButterKnife-bound views and the context already exist.
        // Banners are requested last, once the banner view they feed has been created.
        super.onActivityCreated(savedInstanceState);
        initHeaderBanner();
        initAdapter();
        initTitleBar();
        initListeners();
        loadBanners();
    }

    final void initHeaderBanner() {
        // Inflated without a parent; the list supplies one only if the header is added below.
        listHeaderView = LayoutInflater.from(context).inflate(
                R.layout.require_list_header, null, false);
        // When the fragment is first created both banner lists are still empty here, so the header
        // is left out of the list.
        if (bannerImages.size() > 0)
            mListView.addHeaderView(listHeaderView);

        banner = (Banner) listHeaderView.findViewById(R.id.banner);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setImages(bannerImages.toArray(), new BannerItemClickListener(this));
        banner.setOnBannerClickListener(new BannerClickListener(this));
        // With one banner or none there is nothing to rotate, so auto-play is turned off.
        if (bannerList.size() <= 1) {
            banner.isAutoPlay(false);
        }
    }

    private void initTitleBar() {
        mHeaderBack.setVisibility(View.GONE);
        mTvTitle.setText(ResourceUtils.getString(R.string.require));
        mTvPublicRequire.setText(ResourceUtils.getString(R.string.public_require));
    }

    public void initListeners() {
        mRefreshLayout.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        mListView.setOnItemClickListener(new ListItemClickListener(this));
    }

    private void initAdapter() {
        adapter = new RequireListAdapter(getActivity(), new ArrayList<RequireEntity>());
        mListView.setAdapter(adapter);
    }

    @OnClick(R.id.header_action)
    public void publish() {
        // Publishing needs a logged-in user; otherwise the login dialog is shown instead of the
        // publish choice dialog.
        if (UserManager.isLogin()) {
            new PublishChoiceDialog(getActivity(), R.style.Dialog_Transparent_Theme).show();
        } else {
            DialogUtils.showLoginDialog(getActivity());
        }
    }

    private void loadRequireList() {
        Log.i("getRequireListInfo", "running..");
        // Example: after one refresh and two loads the request carries currentPage 3 with 10 items
        // per page.
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", currentPage);
        map.put("itemsPerPage", 10);
        // The request runs on an IO thread and its result is delivered on the main thread, so the
        // subscriber can update views.
        ApiClient.getInstance().getApiService().getRequireList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequireListSubscriber(this));
    }

    @Override
    public void onRefresh() {
        Log.i("需求列表", "onRefresh");
        // The counters are set before the request because loadRequireList reads currentPage when
        // building its parameters.
        currentPage = 1;
        isLoadingMore = false;
        loadRequireList();
    }

    @Override
    public void onLoad() {
        Log.i("需求列表", "onLoad");
        // Incremented before the request, so a first load after a refresh asks for page 2.
        currentPage++;
        isLoadingMore = true;
        loadRequireList();
    }

    /**
     * After a publish succeeds, the list jumps to its first row and starts an automatic refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishSuccessEvent e) {
        if (e != null) {
            mListView.setSelection(0);
            mRefreshLayout.AutoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseEvent event) {
        if (event != null) {
            mListView.setSelection(0);
            mRefreshLayout.AutoRefresh();
        }
    }

    /**
     * Gives callers outside the fragment the same jump-to-top-and-refresh used by the event
     * handlers.
     */
    public void scrollToTopAndRefresh() {
        mListView.setSelection(0); // 跳转到顶部
        mRefreshLayout.AutoRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isHidden already reports the new state here. Showing the fragment reloads page 1 and
        // restarts banner rotation; hiding it only stops rotation.
        if (!isHidden()) {
            onRefresh();
            banner.isAutoPlay(true);
        } else {
            banner.isAutoPlay(false);
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate, so events stop reaching a destroyed fragment.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    private void loadBanners() {
        Log.i("getBanner", "running..");
        ApiClient.getInstance().getApiService().getBannerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BannerSubscriber(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("onResume", "running..");
        // Refreshes only while visible; a hidden fragment reloads later through onHiddenChanged
        // instead.
        if (!isHidden()) {
            onRefresh();
            Log.i("onResume", "hidden false");
        }
    }
}
