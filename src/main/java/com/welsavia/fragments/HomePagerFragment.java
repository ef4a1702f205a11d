/*
 * Shows a paged list of information items under a header that carries a banner area, refreshed by
 * pull-to-refresh and extended by load-more. onRefresh resets page to 1 and reloads both the list
 * and the banners, while onLoad raises page and appends; the shared page and isLoadingMore fields
 * tell loadInformationList whether to replace or append and whether to roll back a failed page.
 * Banner data flows from loadBanners into the banners and bannerImageUrls lists, then showBanners
 * picks either a static image or the carousel. Item and banner taps open detail screens, and a
 * reply from the item screen updates that item's liked flag.
 */
package com.welsavia.fragments;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.RemoteRequests;
import com.welsavia.common.adapters.HomePagerAdapter;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.common.views.bannerView.view.Banner;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.BannerEntity;
import com.welsavia.entity.InformationEntity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.base.RxActivity;
import com.welsavia.modules.information.InformationActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.prefeture.PreNewsDetailActivity;
import com.welsavia.modules.prefeture.PrePersonDetailActivity;
import com.welsavia.modules.settings.WebViewActivity;
import com.welsavia.modules.user.WelfareActivity;
import com.welsavia.network.CommonObserver;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh, load-more and click listener, so a single onClick switch handles the
 * header views by id.
 */
public class HomePagerFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AutoListView.OnLoadListener {

    /**
     * Kept public and package-private so the generated binding can assign both views directly;
     * they become null after unbind.
     */
    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.pager_listView)
    AutoListView mListView;
    /**
     * Page number sent with each list request; set to 1 on refresh, raised on load-more and
     * stepped back when a load-more reply reports failure.
     */
    private int page;
    /**
     * True while the latest request is a load-more and false after a refresh; loadInformationList
     * reads it to append rather than replace.
     */
    private boolean isLoadingMore;
    private ImageView bannerImage;
    /**
     * Time of the previous header tap in milliseconds, or 0 after a double tap has been
     * recognized.
     */
    private long lastHeaderClickTime;
    public Banner banner;
    private HomePagerAdapter adapter;
    private List<InformationEntity> informationList;
    private long lastClickTime;
    /**
     * List position of the last tapped item, header included, kept so onActivityResult can find
     * the same item at clickedPosition - 1.
     */
    private int clickedPosition;

    public static HomePagerFragment newInstance() {
        return new HomePagerFragment();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.frag_home_pager;
    }

    @Override
    public void initViews() {

        super.initViews();
        setHeaderBackImgVisible(false);
        setHeaderTitle(ResourceUtils.getString(R.string.information_title));
        setHeaderVisible(true);
        // The action image shows the welfare icon and, through onClick, opens WelfareActivity.
        getHeaderActionImg().setImageDrawable(ResourceUtils.getDrawable(R.drawable.msg_welfare_icon));
        getHeaderActionImg().setVisibility(View.VISIBLE);
        // initListView must run first, because adjustBannerHeight and initHeaderListeners
        // dereference banner and bannerImage, which it assigns from the inflated header.
        initListView();
        loadBanners();
        adjustBannerHeight(banner);
        adjustBannerHeight(bannerImage);
        initHeaderListeners();
    }

    private void initListView() {
        informationList = new ArrayList<>();
        // The banner header is added as the list's header view, so it occupies position 0 and
        // shifts every item position up by one.
        View headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_home_header, null);
        banner = headerView.findViewById(R.id.banner);
        bannerImage = headerView.findViewById(R.id.banner_img);
        mListView.addHeaderView(headerView);
        mListView.setDividerHeight(0);
        mListView.setDivider(null);
        // The adapter receives informationList, the same list onActivityResult later edits by
        // index.
        adapter = new HomePagerAdapter(getContext(), informationList);
        mListView.setAdapter(adapter);

        mRefreshLayout.AutoRefresh();
    }

    // 高度按屏幕宽度减去左右间距后的图片宽高比计算，再加下边距
    private void adjustBannerHeight(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int originalHeight = banner.getLayoutParams().height;
        // Integer math multiplies before dividing: on a 1080 px wide screen, (1080 - 135) * 20 /
        // 33 = 572, plus 100 gives 672 px. Both the carousel and the static image get this height,
        // so the header size matches whichever one showBanners makes visible.
        layoutParams.height = (screenWidth - 135) * 20 / 33 + 100;

        view.setLayoutParams(layoutParams);
    }


    /**
     * Configures and starts the carousel only when both banner lists have entries; with one banner
     * or fewer it turns autoplay off and uses style 0, otherwise autoplay is on with style 1.
     */
    private void startBannerCarousel() {
        if (bannerImageUrls.size() > 0 && banners.size() > 0) {
            if (banners.size() <= 1) {
                banner.isAutoPlay(false);
                banner.setBannerStyle(0);
            } else {
                banner.isAutoPlay(true);
                banner.setBannerStyle(1);
            }
            banner.setIndicatorGravity(6);
            banner.isGalleryType(true);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Converts 8 dp to pixels for the gap between gallery pages; at density 3.0 that is 24
            // px, with any fraction dropped by the int cast.
            int bannerMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
            banner.setPageMargin(bannerMargin);

            // bannerImageUrls is filled in the same order as banners, so a carousel position
            // indexes both lists alike.
            banner.setImages(bannerImageUrls);
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    loadImage(context, path, imageView);
                }

                public void loadImage(Context context, Object path, ImageView imageView) {
                    // Each image is loaded through the Glide helper from path's string form with a
                    // 660 by 400 target size.
                    GlideImageUtils.displayImage(path.toString(), imageView, 660, 400);
                }
            });
            banner.start();
            banner.startAutoPlay();
            // Pages advance every 5000 ms.
            banner.setDelayTime(5000);
        }
    }

    private void initHeaderListeners() {
        getHeaderActionImg().setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        getHeaderBackImg().setOnClickListener(this);
        getHeaderLayout().setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the banner header, so taps there are ignored and item i sits at
                // position i + 1; tapping position 3 opens adapter item 2.
                if (position >= 1) {
                    clickedPosition = position;
                    InformationEntity infoItem = (InformationEntity) adapter.getItem(position - 1);
                    Intent intent = new Intent(getActivity(), InformationActivity.class);
                    // The item is handed over as JSON, and request code 11 ties the reply to
                    // onActivityResult.
                    intent.putExtra("infor_data", GsonUtils.toJson(infoItem));
                    startActivityForResult(intent, 11);
                }
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // The local name shadows the banner field; the carousel position indexes the
                // banners list directly.
                BannerEntity banner = banners.get(position);
                if (banner != null) {
                    // Every non-null banner tap is recorded whatever its category; categories
                    // other than 1, 2 and 3 only record the click.
                    RemoteRequests.recordBannerClick(String.valueOf(banner.id));
                    // Category 1 opens the banner url in WebViewActivity with sharing extras, and
                    // does nothing further when url is null.
                    if (banner.category == 1) {
                        if (banner.url != null) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), WebViewActivity.class);
                            intent.putExtra("cover", banner.url);
                            intent.putExtra("web_activity_share", true);
                            intent.putExtra("share_title", banner.name);
                            intent.putExtra("share_content", banner.content);
                            intent.putExtra("share_img", banner.image);
                            startActivity(intent);
                        }
                    } else if (banner.category == 2) {// 进入人物或新闻
                        Intent intent = new Intent(getActivity(), PreNewsDetailActivity.class);
                        intent.putExtra("news_detail_id", banner.targetId);
                        startActivity(intent);
                    } else if (banner.category == 3) {
                        // Category 3 sends targetId to the person detail screen, just as category
                        // 2 sends it to the news detail screen.
                        Intent intent = new Intent(getActivity(), PrePersonDetailActivity.class);
                        intent.putExtra("person_detail_id", banner.targetId);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void loadInformationList() {
        // Requests ten items for the current page, tied to the host activity's lifecycle; the host
        // must be an RxActivity or the cast throws ClassCastException.
        HttpUtils.subscribeWithLifecycle((RxActivity) getActivity(),
                WelsaViaApplication.getInstance().getSearchDao().getNewsList(UserSession.getUidString(), 10,
                        page),
                new CommonObserver<CommonEntity<List<InformationEntity>>>() {
                    @Override
                    public void onNext(CommonEntity<List<InformationEntity>> data) {
                        super.onNext(data);
                        // A false status keeps the shown data and shows the server message; on
                        // load-more it steps page back so the next onLoad asks for the same page
                        // again: a failed page 3 returns page to 2, and the next load-more
                        // requests page 3.
                        if (data.status) {
                            if (isLoadingMore) {
                                adapter.addData(data.data);
                            } else {
                                adapter.setData(data.data);
                            }
                        } else {
                            showToast(data.msg);
                            if (isLoadingMore) {
                                page--;
                            }
                        }
                        // Only a refresh scrolls to the top and stops the refresh indicator;
                        // load-more keeps the current scroll position.
                        if (!isLoadingMore) {
                            mListView.smoothScrollToPosition(0);
                            mRefreshLayout.setRefreshing(false);
                        }
                        // Runs on every reply, success or not, telling the list whether more pages
                        // remain.
                        mListView.onLoadComplete(data.isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // These views can be null once the binding's unbind has cleared them.
                        if (null != mRefreshLayout) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        if (null != mListView) {
                            // Passes true in the slot that onNext fills from isLastPage, so a
                            // failed request reports no further pages; page is not stepped back on
                            // this path.
                            mListView.onLoadComplete(true);
                        }
                        // The error page appears only when nothing is displayed yet; its retry
                        // button reloads using the current page and isLoadingMore values.
                        if (adapter.getCount() == 0) {
                            showNetError();
                            getRefreshButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setErrorLayoutVisible(false);
                                    loadInformationList();
                                    mListView.smoothScrollToPosition(0);
                                }
                            });
                        }
                    }
                });
    }

    private int retryCount = 0;

    @Override
    public void onRefresh() {
        // page and isLoadingMore are reset before the request so the reply replaces the list; the
        // banners are reloaded alongside it.
        page = 1;
        Logger.info("HomePagerFragment===", "network");
        isLoadingMore = false;
        loadInformationList();
        loadBanners();
    }

    /**
     * Public wrapper that performs the same reload as pull-to-refresh.
     */
    public void refreshData() {
        onRefresh();
    }

    @Override
    public void onLoad() {
        // page is raised before the request, and loadInformationList lowers it again if the reply
        // reports failure.
        page++;
        isLoadingMore = true;
        loadInformationList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Autoplay stops while the fragment is hidden and resumes when it is shown again.
        if (!isHidden()) {
            banner.startAutoPlay();
        } else {
            banner.stopAutoPlay();
        }
    }

    /**
     * Banner entities in display order; the click handler indexes this list with the carousel
     * position.
     */
    List<BannerEntity> banners = new ArrayList<>();
    /**
     * Image URLs handed to the carousel, one per banner entity.
     */
    ArrayList<String> bannerImageUrls = new ArrayList<>();
    ArrayList<String> bannerTitles = new ArrayList<>();

    private void loadBanners() {
        HttpUtils.subscribeWithLifecycle((RxActivity) getActivity(),
                WelsaViaApplication.getInstance().getFavoriteDao()
                        .getBanners(DeviceUtils.getChannelCode(getActivity())),

                new CommonObserver<CommonEntity<List<BannerEntity>>>() {
                    @Override
                    public void onNext(CommonEntity<List<BannerEntity>> data) {
                        super.onNext(data);
                        // All three lists are cleared before rebuilding, so a refresh never
                        // appends duplicates; a false status leaves the previous banners in place.
                        if (data.status) {//获取轮播图地址列表
                            bannerImageUrls.clear();
                            bannerTitles.clear();
                            banners.clear();
                            for (BannerEntity bannerEntity : data.data) {
                                bannerImageUrls.add(bannerEntity.image);
                            }
                            showBanners(data.data);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request only prints the stack trace; the header keeps whatever
                        // it was already showing.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * With zero or one banner the carousel is hidden and the static image shows that banner's
     * image, or an empty URL when the list is empty; with two or more the carousel is shown
     * instead.
     */
    private void showBanners(List<BannerEntity> data) {
        // Appends to banners, so it depends on loadBanners having cleared the list just before.
        banners.addAll(data);
        if (banners.size() <= 1) {//GONE改图片
            banner.setVisibility(View.GONE);
            bannerImage.setVisibility(View.VISIBLE);
            String url =
                    banners.size() > 0 ? banners.get(0).image : "";
            GlideImageUtils.loadHBigImg(url,
                    bannerImage);
        } else {//根据size改banner
            bannerImage.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            startBannerCarousel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to request 11 that carry data are handled; the returned flag, default
        // false, is written to the item at clickedPosition - 1, the same index the tap read from
        // the adapter.
        if (null != data && requestCode == 11){
            boolean caindData = data.getBooleanExtra("info_approve_status", false);
            informationList.get(clickedPosition-1).hasLiked =caindData;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_layout:
                // 双击标题栏回到列表顶部
                lastClickTime = System.currentTimeMillis();
                // A second tap within 200 ms scrolls to the top and resets both times to 0, so a
                // third quick tap starts a new pair: taps at 1000 and 1150 ms scroll, and a tap at
                // 1300 ms only records 1300.
                long interval = lastClickTime - lastHeaderClickTime;
                if (interval < 200 && interval > 0 && lastHeaderClickTime > 0) {
                    mListView.smoothScrollToPosition(0);
                    lastClickTime = 0;
                    lastHeaderClickTime = 0;
                }
                lastHeaderClickTime = lastClickTime;
                break;
            case R.id.header_action_img:
                // The welfare icon in the header opens WelfareActivity.
                startActivity(new Intent(getActivity(), WelfareActivity.class));
                break;
        }
    }


}
