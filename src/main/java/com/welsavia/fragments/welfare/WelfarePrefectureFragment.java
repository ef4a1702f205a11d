/*
 * Shows a paged two-column grid of exchangeable goods, topped by a header view holding a banner
 * image. A refresh resets to page 1 and replaces the goods, and a load-more advances the page and
 * appends. Each response may also update the banner. Tapping a good or the banner opens its
 * exchange detail, with the entity passed as JSON. The header action opens the exchange list for a
 * logged-in user and otherwise shows a login dialog. The back image finishes the host activity.
 */
package com.welsavia.fragments.welfare;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.SignInAdapter;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.AutoRecyclerItemDecoration;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.NewSignInGoodEntity;
import com.welsavia.entity.SignInGoodEntity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.signIn.ExchangeDetailActivity;
import com.welsavia.modules.signIn.ExchangeListActivity;
import com.welsavia.network.CommonObserver;

public class WelfarePrefectureFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        AutoRecyclerView.OnLoadMoreListener{

    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    public AutoRecyclerView listView;

    private SignInAdapter adapter;

    private LinearLayout headerLayout2;
    private ImageView headerImage;
    /**
     * Page to request next, starting at 1; it is read when loadData builds its request.
     */
    private int pageNo = 1;
    private boolean isLoadMore = false;
    /**
     * Stays null until a response carries a banner, so banner taps do nothing before that.
     */
    private SignInGoodEntity bannerEntity;

    @Override
    public int getContentLayoutId() {
        return R.layout.frag_welfare_prefecture;
    }

    @Override
    public void initViews() {
        super.initViews();
        setStatusBarVisible(false);
        setHeaderTitle("福利");
        setHeaderActionText(ResourceUtils.getString(R.string.mine_exchange_title));
        adapter = new SignInAdapter(getActivity());
        // The decoration's first argument, 2, matches the grid's two columns.
        listView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        listView.addItemDecoration(new AutoRecyclerItemDecoration(2,0,false));
        listView.setAdapter(adapter);
        listView.setHasFixedSize(true);
        listView.setNestedScrollingEnabled(false);
        //添加一个headerview
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_welfare_header_img,null);
        headerImage = (ImageView) view.findViewById(R.id.header_img);
        headerLayout2 = (LinearLayout) view.findViewById(R.id.welfare_header_layout);
        listView.addHeaderView(view);
        // The header is sized after it is added so that it is as wide as the screen.
        adjustHeaderSize(headerLayout2);
    }

    private void adjustHeaderSize(LinearLayout layout) {
        // The cast requires the header layout's parent in the inflated XML to be a FrameLayout, or
        // it throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        params.width = getScreenWidth();
        // Multiplying before dividing keeps integer precision: on a 1080-pixel-wide screen the
        // height is 1080 × 12 / 26 = 498.
        params.height = getScreenWidth() * 12 /26;
        layout.setLayoutParams(params);
    }

    @Override
    public void initData() {
        refreshLayout.AutoRefresh();
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        getHeaderAction().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only logged-in users reach the exchange list; others get the login dialog
                // instead.
                if(UserSession.isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), ExchangeListActivity.class);
                    startActivity(intent);
                }else {
                    DialogUtils.showLoginDialog(getActivity());
                }
            }
        });
        getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // Also requests the current page in replace mode, independent of the refresh started in
        // initData.
        loadData(false);
        adapter.setListener(new SignInAdapter.SignInItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // getGood may return null; the tap is then ignored.
                SignInGoodEntity entity = adapter.getGood(position);
                if(entity != null){
                    Intent intent = new Intent(getActivity(),ExchangeDetailActivity.class);
                    intent.putExtra("goods_entity",GsonUtils.toJson(entity));
                    startActivity(intent);
                }
            }
        });

        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bannerEntity != null){
                    Intent intent = new Intent(getActivity(),ExchangeDetailActivity.class);
                    intent.putExtra("goods_entity",GsonUtils.toJson(bannerEntity));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onLoad() {
        // Example: after page 1, a load-more sets pageNo to 2 and requests the next 10 goods.
        pageNo++;
        isLoadMore = true;
        loadData(isLoadMore);
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        pageNo = 1;
        loadData(isLoadMore);
    }

    /**
     * The parameter shadows the field, so each observer keeps the mode it was called with. pageNo,
     * by contrast, is read from the field when the request is built.
     */
    private void loadData(boolean isLoadMore){
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getMessageDao().getCommodityList(pageNo,10),
                new CommonObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleResult((CommonEntity<NewSignInGoodEntity>)value);
                    }

                    public void handleResult(CommonEntity<NewSignInGoodEntity> entity){
                        super.onNext(entity);
                        if(entity.status) {
                            // With null data, nothing in the grid or banner changes, but the
                            // spinner and footer are still reset below.
                            if(entity.data != null){

                                // A response without a banner keeps the previous banner entity and
                                // the image's visibility.
                                if(entity.data.banner != null) {
                                    bannerEntity = entity.data.banner;
                                    // An empty cover hides the header image, though bannerEntity
                                    // is still replaced.
                                    if (!StringUtils2.isEmpty(entity.data.banner.cover)) {
                                        headerImage.setVisibility(View.VISIBLE);
                                        GlideImageUtils.loadHBigImg(entity.data.banner.cover, headerImage);
                                    }else {
                                        headerImage.setVisibility(View.GONE);
                                    }
                                }

                                if(isLoadMore){
                                    adapter.appendGoods(entity.data.commoditys);
                                }else {
                                    adapter.setGoods(entity.data.commoditys);
                                }
                            }
                        }else {
                            showToast(entity.msg);
                        }

                        // Only a replace-mode load stops the refresh spinner.
                        if(!isLoadMore){
                            refreshLayout.setRefreshing(false);
                        }
                        // Tells the list whether this was the last page, along with the
                        // more_welfare string resource.
                        if(listView != null)
                            listView.onLoadComplete(entity.isLastPage(), ResourceUtils.getString(R.string.more_welfare));
                    }
                });
    }
}
