/*
 * Shows the episode grid and platform tabs for one video. initViews registers on the event bus,
 * parses the JSON argument and marks the playing episode before building a five-column grid, then
 * sets which platform tabs show. Clicking an episode either posts it on the event bus or records a
 * view and opens WebViewActivity. A posted FastVideoEntity comes back through onEventMainThread,
 * which moves the playing marker. episodes and playingIndex are shared by all three paths, and the
 * bus registration made in initViews is undone in onDestroy.
 */
package com.welsavia.fragments.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.common.RemoteRequests;
import com.welsavia.common.adapters.FastVideoCountAdapter;
import com.welsavia.common.event.VideoPanelCloseEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.views.AutoRecyclerItemDecoration;
import com.welsavia.entity.FastVideoEntity;
import com.welsavia.entity.VideoInfoEntity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.settings.WebViewActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:选集视图
 */
public class EpisodeFragment extends BaseFragment {
    @BindView(R.id.video_fast_count_grid)
    RecyclerView recyclerView;
    @BindView(R.id.tencent_txt)
    TextView tencentTxt;
    @BindView(R.id.iqiyi_txt)
    TextView iqiyiTxt;
    @BindView(R.id.youku_txt)
    TextView youkuTxt;

    private VideoInfoEntity videoInfo;

    private FastVideoCountAdapter adapter;
    /**
     * The entity's own list, so isPlaying flags set here change the same objects that the adapter
     * receives.
     */
    private List<FastVideoEntity> episodes;
    /**
     * Zero-based position in episodes, or -1 when nothing is marked; the entity's playEpi is
     * one-based and is converted by subtracting one when it is above zero.
     */
    private int playingIndex=-1;


    public static EpisodeFragment newInstance(String videoInfoEntity){
        Bundle bundle=new Bundle();
        bundle.putString("video_entity",videoInfoEntity);
        EpisodeFragment fragment = new EpisodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.frag_anthology_view;
    }

    @Override
    public void initViews() {
        super.initViews();
        EventBusUtils.register(this);
        setHeaderLayoutVisible(false);
        setStatusBarVisible(false);
        String videoEntity=getArguments().getString("video_entity");
        if(videoEntity!=null){
            videoInfo=GsonUtils.fromJson(videoEntity,VideoInfoEntity.class);
            initEpisodes();
        }
        // The item decoration is given the same column count of 5 as the grid layout.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),5));
        recyclerView.addItemDecoration(new AutoRecyclerItemDecoration(5,10,false));
        adapter=new FastVideoCountAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // playingIndex and episodes are set by initEpisodes above, so that call must come
        // first. Without an entity they stay -1 and null.
        adapter.setSelectedIndex(playingIndex);
        adapter.setData(episodes);

        updatePlatformTabs();

    }

    /**
     * A playing episode is marked only for playPlatform 3 with a non-empty list. For example,
     * playEpi 3 gives index 2, while playEpi 0 stays 0. The size check keeps a playEpi past the
     * end from indexing the list, but playingIndex is still set to it.
     */
    private void initEpisodes() {
        if(videoInfo==null || videoInfo.epiList==null){
            return;
        }
        int playEpi=videoInfo.playEpi;
        episodes=videoInfo.epiList;
        if(videoInfo.playPlatform==3){
            if(episodes.size()>0){
                if(playEpi>0){
                    --playEpi;
                   this.playingIndex=playEpi;
                }else {
                    this.playingIndex=playEpi;
                }
                if(playEpi<episodes.size()){
                    episodes.get(playEpi).isPlaying=true;
                }
            }
        }
    }

    /**
     * Platform codes 0, 1 and 2 map to the iqiyi, tencent and youku tabs. Each tab is shown only
     * if its code is in supportPlatform, and the current playPlatform's tab is then forced visible
     * and selected while the other two are deselected. Any other playPlatform, such as 3,
     * deselects all three. A null or empty list leaves the tabs as the layout defines them.
     */
    private void updatePlatformTabs() {
        List<Integer> supportPlatform = videoInfo.supportPlatform;
        if(supportPlatform!=null && supportPlatform.size()>0){
            if(supportPlatform.contains(0)){
                iqiyiTxt.setVisibility(View.VISIBLE);
            }else{
                iqiyiTxt.setVisibility(View.GONE);
            }
            if(supportPlatform.contains(1)){
                tencentTxt.setVisibility(View.VISIBLE);
            }else{
                tencentTxt.setVisibility(View.GONE);
            }
            if(supportPlatform.contains(2)){
                youkuTxt.setVisibility(View.VISIBLE);
            }else{
                youkuTxt.setVisibility(View.GONE);
            }

            if(videoInfo.playPlatform==0){
                iqiyiTxt.setVisibility(View.VISIBLE);
                iqiyiTxt.setSelected(true);
                tencentTxt.setSelected(false);
                youkuTxt.setSelected(false);

            }else if(videoInfo.playPlatform==1){
                tencentTxt.setVisibility(View.VISIBLE);
                tencentTxt.setSelected(true);
                iqiyiTxt.setSelected(false);
                youkuTxt.setSelected(false);

            }else if(videoInfo.playPlatform==2){
                youkuTxt.setVisibility(View.VISIBLE);
                youkuTxt.setSelected(true);
                iqiyiTxt.setSelected(false);
                tencentTxt.setSelected(false);
            }else{
                youkuTxt.setSelected(false);
                iqiyiTxt.setSelected(false);
                tencentTxt.setSelected(false);
            }

        }

    }

    @Override
    public void initListeners() {
        super.initListeners();
        // adapter is created in initViews, so this must run after it.
        adapter.setOnItemClickListener(new FastVideoCountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click on a position with no entity is ignored.
                if(adapter==null || adapter.getEntity(position)==null){
                    return;
                }
                FastVideoEntity entity=adapter.getEntity(position);
                if(entity!=null){
                    // Platform 1 episodes are posted on the event bus after VideoPanelCloseEvent, which
                    // also reaches onEventMainThread here. The others record a view and open
                    // WebViewActivity.
                    if(entity.platform==1){
                        EventBusUtils.post(new VideoPanelCloseEvent());
                        EventBusUtils.post(adapter.getEntity(position));
                    }else{
                        Intent intent=new Intent(getActivity(), WebViewActivity.class);
                        // The view is recorded against the video id and episode id before the web
                        // page opens.
                        RemoteRequests.recordVideoView(videoInfo.id,entity.eid);
                        // Extras are added only when non-empty, so WebViewActivity sees an absent
                        // extra rather than a blank one.
                        if(!StringUtils2.isEmpty(entity.HDUrl)){
                            intent.putExtra("cover",entity.HDUrl);
                        }
                        if(!StringUtils2.isEmpty(entity.title)){
                            intent.putExtra("title",entity.title);
                        }
                        getActivity().startActivity(intent);
                    }
                }


            }
        });
    }
    /**
     * Runs on the main thread for any FastVideoEntity posted on the bus, including the ones this
     * fragment's own click posts. For example, with playingIndex 1 and an entity playEpi of 4,
     * episode 1 is unflagged, index 3 is flagged, and both the adapter and playingIndex move to 3.
     * The range check on the old index covers the initial -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FastVideoEntity entity){
      if(entity!=null){
          int playEpi=Integer.valueOf(entity.playEpi);
          if(episodes.size()>0){
              // Converts the one-based episode number to a zero-based index, leaving 0 as it is.
              playEpi=playEpi>0?--playEpi:playEpi;
              if(playingIndex>-1 && playingIndex<episodes.size()){
                  episodes.get(playingIndex).isPlaying=false;
              }
              if(playEpi<episodes.size()){
                  episodes.get(playEpi).isPlaying=true;
              }
              adapter.setSelectedIndex(playEpi);
              playingIndex=playEpi;
          }
      }

    }
    @OnClick(R.id.tencent_txt)
    public void tencentTxtClick() {
    }

    @OnClick(R.id.iqiyi_txt)
    public void iqiyiTxtClick() {
    }

    @OnClick(R.id.youku_txt)
    public void youkuTxtClick() {
    }

    /**
     * Pairs with the register call in initViews, so the fragment stops receiving bus events once
     * it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
