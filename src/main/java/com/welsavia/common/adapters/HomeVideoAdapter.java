/*
 * Backs a recycler grid of short videos, two cells per row, each showing a cover, a title and an
 * optional subtitle. onCreateViewHolder and onBindViewHolder forward to createVideoHolder and
 * bindVideo. These inflate the item layout and then fill it, set margins by column and size the
 * cover to half the screen width. setData copies entries into the adapter's own list, and a
 * listener, when set, receives the tapped position together with the type given at construction.
 */
package com.welsavia.common.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.views.AutoRecyclerBaseAdapter;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.FastVideoCountEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoAdapter extends AutoRecyclerBaseAdapter {

    private Activity activity;
    private List<FastVideoCountEntity> videos;
    private VideoClickListener listener;
    /**
     * Handed back unchanged with every click as the second argument.
     */
    private int type;

    public HomeVideoAdapter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
        // The adapter owns this list, so later changes to the caller's list are not seen until
        // setData is called again.
        this.videos = new ArrayList<FastVideoCountEntity>();
    }

    public void setData(List<FastVideoCountEntity> videos) {
        this.videos.clear();
        // Passing null empties the grid.
        if (videos != null) {
            this.videos.addAll(videos);
        }

        this.notifyDataSetChanged();
    }

    public interface VideoClickListener {

        void onItemClick(int position, int type);
    }

    public void setOnItemClickListener(VideoClickListener listener) {

        this.listener = listener;
    }

    public HomeVideoAdapter.VideoHolder createVideoHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_video, null);

        HomeVideoAdapter.VideoHolder holder = new HomeVideoAdapter.VideoHolder(view);
        return holder;
    }


    public void bindVideo(VideoHolder holder, final int position) {

        holder.setPosition(position);
        // An out-of-range position throws from List.get.
        FastVideoCountEntity entity = this.videos.get(position);

        if (entity != null) {

            GlideImageUtils.loadHBigImg(entity.cover, holder.videoImg);

            if (entity.title != null) {

                holder.videoTitle.setText(entity.title);
            } else {

                holder.videoTitle.setText("");
            }

            // The holder's position was set at the start of this method, so the subtitle shows
            // only when subTitle is non-empty and is hidden otherwise.
            if (holder.getBoundPosition() == position && !StringUtils2.isEmpty(entity.subTitle)) {

                holder.videoDesc.setVisibility(View.VISIBLE);
                holder.videoDesc.setText(entity.subTitle);
            } else {

                holder.videoDesc.setVisibility(View.GONE);
            }
        }

        // The listener is read at bind time. The position is captured as final, so each click
        // reports the position this cell was bound at.
        if (listener != null) {

            holder.videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onItemClick(position, type);
                }
            });
        }

        // Odd positions sit in the right column, even ones in the left
        if (position % 2 == 1 || position == 1) {

            // Right column: for example, position 3 gets 11 pixels toward the middle and 24 on the
            // outer right edge.
            setVideoMargins(holder, 11, 24);

        } else {

            // Left column: position 0 or 2 gets 24 pixels on the outer left edge and 11 toward the
            // middle.
            setVideoMargins(holder, 24, 11);
        }

        resizeVideoImage(holder);
    }

    private void setVideoMargins(VideoHolder holder, int left, int right) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.videoLayout.getLayoutParams();
        // setMargins takes pixels, and top and bottom margins are reset to zero on every bind.
        params.setMargins(left, 0, right, 0);

        holder.videoLayout.setLayoutParams(params);
    }

    private void resizeVideoImage(HomeVideoAdapter.VideoHolder holder) {

        RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) holder.videoImg.getLayoutParams();

        // The 70 pixels is the sum of both columns' margins (24 + 11 + 11 + 24). On a 1080-pixel
        // screen, (1080 - 70) / 2 = 505.
        itemParams.width = (DeviceUtils.getScreenWidth(activity) - 70) / 2;

        // Keeps a 17:10 shape, so 505 * 10 / 17 = 297 with integer division.
        itemParams.height = itemParams.width * 10 / 17;

        holder.videoImg.setLayoutParams(itemParams);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items.
        return videos == null ? 0 : videos.size();
    }

    public FastVideoCountEntity getVideo(int position) {

        return this.videos != null ? this.videos.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getVideo(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindVideo((VideoHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createVideoHolder(parent, viewType);
    }


    /**
     * Keeps one grid cell's child views, looked up by ButterKnife.bind in the constructor, plus
     * the position the cell was last bound to.
     */
    class VideoHolder extends RecyclerView.ViewHolder {

        private int position;

        @BindView(R.id.item_video_layout)
        View videoLayout;
        @BindView(R.id.item_video_img)
        ImageView videoImg;
        @BindView(R.id.item_video_title)
        TextView videoTitle;
        @BindView(R.id.item_video_desc)
        TextView videoDesc;

        public void setPosition(int position) {
            this.position = position;
        }

        public int getBoundPosition() {
            return position;
        }

        public VideoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
