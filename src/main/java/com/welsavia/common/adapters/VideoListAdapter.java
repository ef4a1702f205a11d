/*
 * Shows videos two per row in an AdapterView. Each element of rows is one row's list of videos.
 * Its first entry fills the first slot and any later entry fills the second. getView reuses row
 * views through a Holder kept in the view's tag, and bindVideos fills and reveals the slots for
 * non-null entries.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.entity.VideoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;             // 填充器
    /**
     * Held by reference, not copied, so changes to the caller's list take effect after
     * notifyDataSetChanged.
     */
    private List<List<VideoEntity>> rows;       // 行的集合

    public VideoListAdapter(Context context, List<List<VideoEntity>> rows)
    {
        this.inflater = LayoutInflater.from(context);
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder;

        // 缓存器，如果是空则创建一个
        if (convertView == null)
        {
            // 填充行的布局，并且创建对应的维护器，设置进convertView
            convertView = inflater.inflate(R.layout.item_video_list, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else
        {
            // 如果缓存中有数据，则直接使用，以减少创建资源
            holder = (Holder) convertView.getTag();
            // Both slots are hidden before a recycled view is rebound, so a row with one video, or
            // a null row, does not keep showing the previous row's videos. A freshly inflated view
            // keeps the visibility set in its layout.
            holder.mLayoutFirstVideo.setVisibility(View.GONE);
            holder.mLayoutSecondVideo.setVisibility(View.GONE);
        }

        // 设置两个视频
        List<VideoEntity> row = rows.get(position);
        if (row != null)
        {
            bindVideos(row, holder);
        }

        return convertView;
    }

    // 绑定视频数据
    private void bindVideos(List<VideoEntity> videos, Holder holder)
    {
        // Index 0 fills the first slot and every later index fills the second. In a row of three
        // videos, the third therefore overwrites the second. A null entry leaves its slot as it
        // was.
        for (int i = 0; i < videos.size(); i++)
        {
            VideoEntity video = videos.get(i);
            if (video != null)
            {
                if (i == 0)
                {
                    holder.mLayoutFirstVideo.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(video.cover, holder.mIvFirstVideoImage);
                    holder.mTvFirstVideoName.setText(video.title);
                    holder.mTvFirstVideoTime.setText(video.time);
                } else
                {
                    holder.mLayoutSecondVideo.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(video.cover, holder.mIvSecondVideoImage);
                    holder.mTvSecondVideoName.setText(video.title);
                    holder.mTvSecondVideoTime.setText(video.time);
                }
            }
        }
    }

    // Holder，复用
    // 使用内部类
    class Holder
    {
        @BindView(R.id.layout_first_video)
        public RelativeLayout mLayoutFirstVideo;

        @BindView(R.id.iv_first_video_image)
        public ImageView mIvFirstVideoImage;

        @BindView(R.id.tv_first_video_name)
        public TextView mTvFirstVideoName;

        @BindView(R.id.tv_first_video_time)
        public TextView mTvFirstVideoTime;

        @BindView(R.id.layout_second_video)
        public RelativeLayout mLayoutSecondVideo;

        @BindView(R.id.iv_second_video_image)
        public ImageView mIvSecondVideoImage;

        @BindView(R.id.tv_second_video_name)
        public TextView mTvSecondVideoName;

        @BindView(R.id.tv_second_video_time)
        public TextView mTvSecondVideoTime;

        public Holder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
