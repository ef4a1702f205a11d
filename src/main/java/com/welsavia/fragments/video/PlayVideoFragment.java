/*
 * Shows a video's name. initArgs reads cover and video_name from the arguments, and initViews
 * writes the name into mTvVideoName, so the arguments must be read before the views are filled.
 */
package com.welsavia.fragments.video;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.modules.base.BaseFragment;

/**
 * Description:播放内容视图
 */
public class PlayVideoFragment extends BaseFragment {
    @BindView(R.id.tv_video_name)
    public TextView mTvVideoName;
    private String cover;
    private String videoName;

    @Override
    public void initArgs() {
        Bundle bundle =  getArguments();
        cover = bundle.getString("cover");
        videoName = bundle.getString("video_name");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.frag_video_fragment;
    }

    @Override
    public void initViews() {
        mTvVideoName.setText(videoName);
    }

}
