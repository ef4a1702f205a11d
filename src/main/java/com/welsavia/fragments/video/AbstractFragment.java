/*
 * Shows a video's synopsis page. newInstance stores the video as a JSON string in the fragment
 * arguments. initArgs parses that string into a VideoInfoEntity and keeps its title, and initViews
 * hides the base header and status bar before filling six text views from the entity.
 * showVideoInfo reads the fields that initArgs sets, so it relies on argument parsing having run
 * before the views are set up.
 */
package com.welsavia.fragments.video;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.entity.VideoInfoEntity;
import com.welsavia.modules.base.BaseFragment;

/**
 * Description:剧情简介
 */
public class AbstractFragment extends BaseFragment {


    @BindView(R.id.abstract_actors)
    TextView abstractActors;
    @BindView(R.id.abstract_name)
    TextView abstractName;

    @BindView(R.id.abstract_scores)
    TextView abstractScores;
    @BindView(R.id.abstract_director)
    TextView abstractDirector;
    @BindView(R.id.abstract_play_count)
    TextView abstractPlayCount;
    @BindView(R.id.abstract_play_content)
    TextView abstractPlayContent;

    private VideoInfoEntity videoInfo;
    /**
     * Starts empty, so when no JSON argument arrived the name view is set to an empty string
     * rather than keeping whatever text the layout had.
     */
    private String title="";

    public static AbstractFragment newInstance(String videoEntity){
        Bundle bundle=new Bundle();
        bundle.putString("video_info_entity",videoEntity);
        AbstractFragment fragment=new AbstractFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initArgs() {
        super.initArgs();
        String json=getArguments().getString("video_info_entity");
        if (json!=null){
            // The title is copied out right away so showVideoInfo has a value for the name view
            // whether or not videoInfo is set.
            videoInfo=GsonUtils.fromJson(json,VideoInfoEntity.class);
            title=videoInfo.title;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_abstract_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        setHeaderLayoutVisible(false);
        setStatusBarVisible(false);
        showVideoInfo();
    }

    private void showVideoInfo() {
        // Set from the cached title first, so it still gets a value when videoInfo is null; when
        // the entity exists it is overwritten with the same title just below.
        abstractName.setText(title);
        if(videoInfo!=null){
            abstractName.setText(videoInfo.title);
            abstractPlayContent.setText(videoInfo.descript);
            // Each of these four fields is put into a string resource template, so the label text
            // comes from resources and the entity supplies only the value.
            abstractActors.setText(ResourceUtils.getFormattedString(R.string.abstract_actors, videoInfo.actors));
            abstractDirector.setText(ResourceUtils.getFormattedString(R.string.abstract_director, videoInfo.director));
            abstractScores.setText(ResourceUtils.getFormattedString(R.string.abstract_scores, videoInfo.score));
            abstractPlayCount.setText(ResourceUtils.getFormattedString(R.string.abstract_play_count, videoInfo.playCount));
        }

    }

    @Override
    public void initListeners() {

    }
}
