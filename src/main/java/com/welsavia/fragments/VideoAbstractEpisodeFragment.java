/*
 * Shows a two-tab panel for one video, with episodes and an abstract, as child fragments stacked
 * in one container and switched by hide/show. The video JSON arrives as the "videoEntity"
 * argument. The child fragments are created only when the parsed entity has classify == 1.
 * Otherwise both stay null, and the tab clicks change only the selected state. The close button
 * posts a VideoPanelCloseEvent for whoever hosts the panel.
 */
package com.welsavia.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.common.event.VideoPanelCloseEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.entity.VideoInfoEntity;
import com.welsavia.fragments.video.AbstractFragment;
import com.welsavia.fragments.video.EpisodeFragment;
import com.welsavia.modules.base.BaseFragment;

public class VideoAbstractEpisodeFragment extends BaseFragment {
    @BindView(R.id.video_abstract_txt)
    TextView abstractTxt;
    @BindView(R.id.video_episode_txt)
    TextView episodeTxt;

    private AbstractFragment abstractFragment;
    private EpisodeFragment episodeFragment;

    private String videoJson;

    public static VideoAbstractEpisodeFragment newInstance(String info) {
        Bundle bundle = new Bundle();
        bundle.putString("videoEntity", info);
        VideoAbstractEpisodeFragment fragment = new VideoAbstractEpisodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A value set here is overwritten in initViews whenever arguments exist.
     */
    public void setVideoJson(String json) {
        videoJson = json;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.frag_video_abstract_episode;
    }

    @OnClick(R.id.video_close_layout)
    public void close() {
        EventBusUtils.post(new VideoPanelCloseEvent());
    }

    @Override
    public void initViews() {
        super.initViews();
        setStatusBarVisible(false);
        ButterKnife.bind(getActivity());

        Bundle bundle = getArguments();
        if (bundle != null) {
            videoJson = bundle.getString("videoEntity");
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // The null check runs before StringUtils2.isEmpty, so a missing argument skips parsing
            // entirely.
            if (videoJson != null && !StringUtils2.isEmpty(videoJson)) {
                VideoInfoEntity videoInfoEntity = (VideoInfoEntity) GsonUtils.fromJson(videoJson, VideoInfoEntity.class);
                if (videoInfoEntity.classify == 1) {
                    episodeFragment = EpisodeFragment.newInstance(videoJson);
                    // Both children go into the same container. Only hide/show decides which one
                    // is visible.
                    transaction.add(R.id.video_content_layout, episodeFragment);

                    abstractFragment = AbstractFragment.newInstance(videoJson);
                    transaction.add(R.id.video_content_layout, abstractFragment);

                    // Both are hidden first and then the episode fragment is shown, so episodes is
                    // the initial tab whenever that fragment exists.
                    hideFragments(transaction);
                    if (episodeFragment != null) {
                        episodeTxt.setSelected(true);
                        abstractTxt.setSelected(false);
                        transaction.show(episodeFragment);
                    } else if (abstractFragment != null) {
                        transaction.show(abstractFragment);
                        abstractTxt.setSelected(true);
                        episodeTxt.setSelected(false);
                    }
                    // This first commit tolerates running after state has been saved. The later
                    // tab switches use a plain commit.
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Hides whichever children exist, so callers can then show exactly one within the same
     * transaction.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (abstractFragment != null) transaction.hide(abstractFragment);
        if (episodeFragment  != null) transaction.hide(episodeFragment );
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @OnClick(R.id.video_episode_txt)
    public void episodeTxtClick(){
        abstractTxt.setSelected(false);
        episodeTxt.setSelected(true);

        // The hide and show run in one transaction, so the two children never appear together.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hideFragments(transaction);
        if (episodeFragment  != null) transaction.show(episodeFragment);
        transaction.commit();
    }
    @OnClick(R.id.video_abstract_txt)
    public void abstractTxtClick(){
        abstractTxt.setSelected(true);
        episodeTxt.setSelected(false);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hideFragments(transaction);
        if (abstractFragment != null) transaction.show(abstractFragment);
        transaction.commit();
    }
}
