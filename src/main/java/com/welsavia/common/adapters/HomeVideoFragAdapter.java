/*
 * Drives a fixed four-row home video list: row 0 is an image banner, row 1 fast videos, row 2
 * tidbits and row 3 hot videos, and each row's view type is its own position. Rows exist only
 * while a HomeVideoEntity is held. Rows 0–2 read their content from that entity and row 3 from the
 * hotVideos list, so setHomeVideo and setHotVideos each notify only the rows they feed. Every bind
 * builds a fresh inner adapter, layout manager and click listeners for its row. Clicks end in
 * starting an activity on the held Activity, mostly through openVideoDetail.
 */
package com.welsavia.common.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.RemoteRequests;
import com.welsavia.common.event.ExchangeClickEvent;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.views.AutoRecyclerBaseAdapter;
import com.welsavia.common.views.SmoothScrollLayoutManager;
import com.welsavia.common.views.bannerView.utils.GlideImageLoad;
import com.welsavia.common.views.bannerView.view.Banner;
import com.welsavia.entity.FastVideoCountEntity;
import com.welsavia.entity.HomeVideoEntity;
import com.welsavia.entity.VideoBannerEntity;
import com.welsavia.modules.prefeture.PreNewsDetailActivity;
import com.welsavia.modules.settings.WebViewActivity;
import com.welsavia.modules.video.FastVideoActivity;
import com.welsavia.modules.video.HotVideoActivity;
import com.welsavia.modules.video.TidbitsActivity;
import com.welsavia.modules.video.VideoPlayDetailActivity;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoFragAdapter extends AutoRecyclerBaseAdapter {
    private Activity activity;
    /**
     * Source of the hot row (position 3). With the list constructor this is the caller's own list,
     * which setHotVideos later clears and refills in place.
     */
    private List<FastVideoCountEntity>hotVideos;
    private LayoutInflater inflater;
    private HomeVideoEntity homeVideo;
    /**
     * Replaced with a new instance on every bind of their row; each item click listener looks up
     * its video through these fields.
     */
    private HomeVideoAdapter fastVideoAdapter, tidbitsAdapter;
    private HomeHotVideoAdapter hotVideoAdapter;

    /**
     * Starts with an empty hot list, so row 3 shows no hot videos until setHotVideos is called; a
     * null homeVideo gives zero rows.
     */
    public HomeVideoFragAdapter(Activity activity, HomeVideoEntity homeVideo) {
        super();
        this.activity = activity;
        hotVideos = new ArrayList<>();
        inflater = LayoutInflater.from(activity);
        this.homeVideo = homeVideo;
    }

    /**
     * Leaves homeVideo null, so getItemCount is 0 and nothing shows until setHomeVideo passes a
     * non-null entity.
     */
    public HomeVideoFragAdapter(Activity context, List<FastVideoCountEntity>videos){
        this.activity = context;
        this.hotVideos = videos;
        inflater = LayoutInflater.from(activity);
    }

    public void setHotVideos(List<FastVideoCountEntity>videos){
        // A null list keeps the current hot videos, but row 3 is still rebound; no other row reads
        // hotVideos, so only row 3 is notified.
        if(videos !=null ){
            hotVideos.clear();
            hotVideos.addAll(videos);
        }
        notifyItemChanged(3);
    }

    /**
     * While the row count stays the same, rebinds rows 0 to 2 only, because the hot video row
     * depends on hotVideos and not on this entity.
     */
    public void setHomeVideo(HomeVideoEntity homeVideo) {
        // The row count is 4 or 0 depending only on whether homeVideo is null. A switch between
        // null and non-null changes the count (0 to 4 or back) and needs a full refresh, because
        // per-row notifications would name rows that don't exist on one side.
        boolean countChanged = (this.homeVideo == null) != (homeVideo == null);
        this.homeVideo = homeVideo;
        if (countChanged) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(0);
            notifyItemChanged(1);
            notifyItemChanged(2);
        }
    }

    /**
     * Used by rows 1 to 3; each bind method sets its own title, icon, inner adapter and links, and
     * only the hot row makes exchagneTxt visible.
     */
    class VideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_view)
        TextView title;
        @BindView(R.id.img_view)
        ImageView img;
        @BindView(R.id.home_video_fast_recycler)
        RecyclerView recyclerView;
        @BindView(R.id.home_more_title)
        TextView moreTxt;
        @BindView(R.id.video_exchange_txt)
        TextView exchagneTxt;
        @BindView(R.id.video_title_layout)
        LinearLayout videoTitleLayout;

        public VideoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    class BannerVideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_video_layout)
        RelativeLayout viewLayout;
        @BindView(R.id.home_video_banner)
        Banner banner;

        public BannerVideoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout attributes in the XML aren't applied.
        // The view type is the position and the count is at most 4, so only types 0 to 3 arrive
        // here.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new BannerVideoHolder(inflater.inflate(R.layout.home_video_banner_layout, null));
                break;
            case 1:
            case 2:
            case 3:
                holder = new VideoHolder(inflater.inflate(R.layout.home_video_recycler_layout, null));
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast matches the holder class that onCreateViewHolder made for the same view type.
        switch (getItemViewType(position)) {
            case 0:
                BannerVideoHolder bannerHolder = (BannerVideoHolder) holder;
                bindBanner(bannerHolder);
                break;
            case 1:
                VideoHolder fastHolder = (VideoHolder) holder;
                bindFastVideo(fastHolder);
                break;
            case 2:
                VideoHolder tidbitsHolder = (VideoHolder) holder;
                bindTidbits(tidbitsHolder);
                break;
            case 3:
                VideoHolder hotHolder = (VideoHolder) holder;
                bindHotVideo(hotHolder,position);
                break;
        }
    }
/**
 * Sizes the container before checking data, so the row keeps its space even with no banners. The
 * height is the screen width times 12/26, multiplied first so integer division comes last: a
 * 1080-pixel width gives 12960/26 = 498. The cast needs viewLayout's parent in the row layout to
 * be a LinearLayout.
 */
private void bindBanner(final BannerVideoHolder holder){
    List<VideoBannerEntity>tempList = new ArrayList<>();
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.viewLayout
            .getLayoutParams();
    layoutParams.height = DeviceUtils.getScreenWidth(activity)
            *12/26;
    layoutParams.width = DeviceUtils.getScreenWidth(activity);
    holder.viewLayout.setLayoutParams(layoutParams);
    if (homeVideo != null && homeVideo.banner != null
            && homeVideo.banner.size() > 0) {

        tempList.clear();
        final List<VideoBannerEntity> banner = homeVideo.banner;
        if (banner != null && banner.size() > 0) {
            ArrayList<String> covers = new ArrayList<>();
            ArrayList<String> titles= new ArrayList<>();
            // Builds parallel cover and title lists; a null entry adds to neither list.
            for (int i = 0; i < banner.size(); i++) {
                VideoBannerEntity en = banner.get(i);
                if (en != null) {
                    covers.add(en.cover);
                    titles.add(en.title);
                }
            }
            setupBanner(covers,banner,titles,holder.banner);
        }
    }
}
    /**
     * Configures and starts the banner, then resizes it to the same ratio as its container.
     * Auto-play is turned off when there is at most one banner entity.
     */
    private void setupBanner(List<String> covers, final List<VideoBannerEntity> banners, List<String> titles, final Banner banner) {
        if(covers.size()>0 && banners.size()>0){
            if(banners.size()<=1){
                banner.isAutoPlay(false);
            }else{
                banner.isAutoPlay(true);
            }
            banner.setBannerStyle(3);
            banner.setImageLoader(new GlideImageLoad());
            banner.setIndicatorGravity(7);
            DisplayMetrics dm=new DisplayMetrics();
            banner.setBannerTitles(titles);
            banner.setImageEntities(banners);
            banner.start();
            banner.startAutoPlay();
            banner.setDelayTime(5000);
            banner.setViewPagerHeight();
            banner.setNumIndicatorInsideColor(ResourceUtils.getColor(R.color.theme_color));
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The index is checked against the full banners list. Every click is recorded
                    // through RemoteRequests before routing by category.
                    if(banners.size()>position){
                        VideoBannerEntity entity = banners.get(position);
                        if(entity !=null){
                            RemoteRequests.recordBannerClick(String.valueOf(entity.id));
                            // Category 1 opens the url in WebViewActivity (sent under the "cover"
                            // key) with share data, and only when url is non-null. Category 2
                            // opens the video detail by targetId without an eid, and category 3
                            // opens the news detail. Any other category is only recorded.
                            if(entity.category == 1){
                                if(entity.url !=null){
                                    Intent intent = new Intent();
                                    intent.setClass(activity,WebViewActivity.class);
                                    intent.putExtra("cover",entity.url);
                                    intent.putExtra("web_activity_share", true);
                                    intent.putExtra("share_title", entity.title);
                                    intent.putExtra("share_img", entity.cover);
                                    activity.startActivity(intent);
                                }
                            }else if(entity.category == 2){
                                openVideoDetail(entity.targetId,null);
                            }else if(entity.category == 3){
                                Intent intent = new Intent(activity, PreNewsDetailActivity.class);
                                intent.putExtra("news_detail_id", entity.targetId);
                                activity.startActivity(intent);
                            }
                        }
                    }
                }
            });
        }
        resizeBanner(banner);
    }
    /**
     * Uses the same width*12/26 height as bindBanner; the cast requires the view's parent to be a
     * RelativeLayout.
     */
    private void resizeBanner(View v){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v
                .getLayoutParams();
        layoutParams.height = DeviceUtils.getScreenWidth(activity)
                *12/26;
        layoutParams.width = DeviceUtils.getScreenWidth(activity);
        v.setLayoutParams(layoutParams);
    }
    /***
     * 绑定趣闻分类
     *
     * @param holder
     */
    private void bindTidbits(VideoHolder holder) {
        holder.title.setText(ResourceUtils.getString(R.string.home_video_tidbits_title));
        holder.img.setImageDrawable(ResourceUtils.getDrawable(R.drawable.tidbits_icon));
        // A two-column grid adapter is created on each bind. Without creditsofList entries it
        // stays empty, but the inner list stays visible, unlike in the fast video row.
        tidbitsAdapter = new HomeVideoAdapter(activity, 2);
        holder.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setAdapter(tidbitsAdapter);
        if (homeVideo != null && homeVideo.creditsofList != null
                && homeVideo.creditsofList.size() > 0) {
            tidbitsAdapter.setData(homeVideo.creditsofList);
        }
        tidbitsAdapter.setOnItemClickListener(new HomeVideoAdapter.VideoClickListener() {
            @Override
            public void onItemClick(int pos1,int pos2) {
                // Only pos1 picks the video; openVideoDetail adds its eid only when that is
                // non-empty.
                FastVideoCountEntity entity = tidbitsAdapter.getVideo(pos1);
                openVideoDetail(entity.id,entity.eid);
            }
        });
        holder.moreTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TidbitsActivity.class);
                // Type 2 matches the type given to this row's HomeVideoAdapter.
                intent.putExtra("intent_video_type", 2);
                activity.startActivity(intent);
            }
        });
    }


    /***
     * 绑定快视频
     *
     * @param holder
     */
    private void bindFastVideo(VideoHolder holder) {
        // Same grid setup as the tidbits row, but with adapter type 1.
        fastVideoAdapter = new HomeVideoAdapter(activity, 1);
        holder.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setAdapter(fastVideoAdapter);
        holder.title.setText(ResourceUtils.getString(R.string.home_video_fast_title));
        holder.img.setImageDrawable(ResourceUtils.getDrawable(R.drawable.zc_fast_video_icon));
        // The inner list is set to GONE both when there is no entity and when episodeList is
        // empty, so the row collapses to its title bar.
        if (homeVideo != null) {
            if (homeVideo.episodeList != null && homeVideo.episodeList.size() > 0) {
                holder.recyclerView.setVisibility(View.VISIBLE);
                fastVideoAdapter.setData(homeVideo.episodeList);
            } else {
                holder.recyclerView.setVisibility(View.GONE);
            }
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
        fastVideoAdapter.setOnItemClickListener(new HomeVideoAdapter.VideoClickListener() {
            @Override
            public void onItemClick(int pos1,int pos2) {
                FastVideoCountEntity entity = fastVideoAdapter.getVideo(pos1);
                openVideoDetail(entity.id,entity.eid);
            }
        });
        holder.moreTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FastVideoActivity.class);
                activity.startActivity(intent);
            }
        });
        //设置快视频标题的margin
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.videoTitleLayout.getLayoutParams();
        // Margins are in raw pixels, not scaled by screen density; setLayoutParams is called again
        // so the new margin is laid out.
        layoutParams.setMargins(0,20,0,0);
        holder.videoTitleLayout.setLayoutParams(layoutParams);
    }
    /***
     * 绑定热门视频
     */
    private void bindHotVideo(VideoHolder holder,int position){
        // The hot adapter is built with the screen width in pixels and gets a new smooth-scrolling
        // layout manager on every bind.
        hotVideoAdapter = new HomeHotVideoAdapter(activity, DeviceUtils.getScreenWidth(activity));
        SmoothScrollLayoutManager manager = new SmoothScrollLayoutManager(activity);
        manager.setSpeedRatio(0.82d);
        holder.recyclerView.setLayoutManager(manager);
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setAdapter(hotVideoAdapter);
        holder.title.setText(ResourceUtils.getString(R.string.home_video_hot_title));
        holder.img.setImageDrawable(ResourceUtils.getDrawable(R.drawable.hot_video_icon));
        // With an empty hot list the inner adapter gets no data, so the row shows only its header
        // until setHotVideos refills the list and row 3 is rebound.
        if(hotVideos != null && hotVideos.size()>0){
            hotVideoAdapter.setData(hotVideos);
            hotVideoAdapter.notifyDataSetChanged();
        }
        hotVideoAdapter.setOnItemClickListener(new HomeHotVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                FastVideoCountEntity entity = hotVideoAdapter.getEntity(position);
                openVideoDetail(entity.id,entity.eid);
            }
        });
        holder.moreTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HotVideoActivity.class);
                intent.putExtra("video_type", 4);
                activity.startActivity(intent);
            }
        });
        // Only this row shows the exchange button. Its click posts an ExchangeClickEvent through
        // EventBusUtils, and subscribers to that event decide what happens.
        holder.exchagneTxt.setVisibility(View.VISIBLE);
        holder.exchagneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtils.post(new ExchangeClickEvent());
            }
        });
        if(position !=3){
            setRecyclerMargin(holder);
        }

    }
    //设置热门视频的RecyclerMargin
    private void setRecyclerMargin(VideoHolder holder){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.recyclerView.getLayoutParams();
        layoutParams.setMargins(0,20,0,40);
    }

    /**
     * The eid extra is added only when StringUtils2.isEmpty reports it non-empty, so an empty eid
     * leaves the extra out.
     */
    private void openVideoDetail(String videoId,String eid) {
        Intent intent = new Intent(activity, VideoPlayDetailActivity.class);
        intent.putExtra("video_id", videoId);
        if (!StringUtils2.isEmpty(eid)) {
            intent.putExtra("video_eid",eid);
        }
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Four rows whenever an entity is held and none otherwise, even when the entity's lists
        // are empty.
        return homeVideo != null ? 4 : 0;
    }

    @Override
    public Object getItem(int pos) {
        // Every position returns the whole entity, since all rows read from it.
        return homeVideo;
    }

    @Override
    public int getItemViewType(int position) {
        // Position doubles as view type, so each section gets its own holder pool and RecyclerView
        // never reuses a holder across sections.
        return position;
    }
}
