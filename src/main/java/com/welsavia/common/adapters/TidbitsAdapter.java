/*
 * Shows FastVideoCountEntity items as list rows with title, subTitle, the three count texts,
 * duration, cover image, a badge chosen by classify and an optional divider line. The first
 * constructor gives the adapter its own list; the second keeps the caller's list. setVideos and
 * appendVideos edit that list in place and then refresh everything. getItem and getVideo map a
 * position back to its entity, and every bind resizes the image container from the screen width.
 */
package com.welsavia.common.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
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
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.views.AutoRecyclerBaseAdapter;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.FastVideoCountEntity;

import java.util.ArrayList;
import java.util.List;

public class TidbitsAdapter extends AutoRecyclerBaseAdapter<TidbitsAdapter.ViewHolder> {

    private Activity activity;
    private List<FastVideoCountEntity> videos;
    private TidbitsItemClickListener listener;
    /**
     * Chooses the divider's visibility on each bind. The first constructor sets it to true; the
     * second takes it as an argument.
     */
    private boolean showLine;

    public TidbitsAdapter(Activity activity) {
        this.activity = activity;
        videos = new ArrayList<>();
        this.showLine = true;
    }

    /**
     * Keeps hotVideos itself, not a copy. If it is null the adapter reports no items, but
     * setVideos and appendVideos then throw.
     */
    public TidbitsAdapter(Activity activity, List<FastVideoCountEntity> hotVideos, boolean showDivile) {
        this.activity = activity;
        this.videos = hotVideos;
        this.showLine = showDivile;
    }

    public interface TidbitsItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Edits the held list in place, which is the caller's own list when the second constructor was
     * used. A null argument keeps the current items but still refreshes.
     */
    public void setVideos(List<FastVideoCountEntity> videos) {
        if (null != videos) {
            this.videos.clear();
            this.videos.addAll(videos);
        }
        notifyDataSetChanged();
    }

    public void appendVideos(List<FastVideoCountEntity> videos) {
        if (null != videos) {
            this.videos.addAll(videos);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item root's layout attributes from the XML are ignored; the
        // RecyclerView supplies default layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_side_lights_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry leaves the recycled holder's texts, badge and divider as previously bound.
        // The click handler and container size are still applied below.
        FastVideoCountEntity video = videos.get(position);
        holder.setBindPosition(position);
        if (null != video) {
            if (!StringUtils2.isEmpty(video.title)) {
                holder.title.setText(video.title);
            } else {
                holder.title.setText("");
            }
            if (!StringUtils2.isEmpty(video.playCount))
                holder.lookCount.setText(video.playCount);
            else
                holder.lookCount.setText("");
            if (!StringUtils2.isEmpty(video.likeCount))
                holder.praiseCount.setText(video.likeCount);
            else
                holder.praiseCount.setText("");
            if (!StringUtils2.isEmpty(video.comCount))
                holder.commentCount.setText(video.comCount);
            else
                holder.commentCount.setText("");
            // Unlike the other texts, duration is set without an empty check.
            holder.videoTime.setText(video.duration);
            GlideImageUtils.loadHBigImg(video.cover, holder.img);
            // The bind position was stored just above, so this test always passes.
            if (holder.getBindPosition() == position) {
                // classify 3 and classify 1 each select their own badge drawable; any other value
                // hides typeImg, so classify 2 shows no badge. Setting visibility on every path
                // stops a recycled holder from keeping an old badge.
                if (video.classify == 3) {
                    holder.typeImg.setVisibility(View.VISIBLE);
                    holder.typeImg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.original_icon));
                } else if (video.classify == 1) {
                    holder.typeImg.setVisibility(View.VISIBLE);
                    holder.typeImg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.icon_fast_tag));
                } else {
                    holder.typeImg.setVisibility(View.GONE);
                }
            }
            // The description is always made visible; its text is cleared when subTitle is
            // empty.
            holder.desc.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty(video.subTitle)) {
                holder.desc.setText(video.subTitle);
            } else {
                holder.desc.setText("");
            }
            if (showLine) {
                holder.line.setVisibility(View.VISIBLE);
            }else {
                holder.line.setVisibility(View.GONE);
            }
        }

        // A click handler is attached only if a listener exists when the item is bound.
        if(null != listener){
            holder.sideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
        }
        adjustImageHeight(holder.imgLayout);
    }

    private void adjustImageHeight(View img) {
        LinearLayout.LayoutParams LayoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
        // Worked example for a 1080 px screen: width = 1080*9/25 = 388, height = 388*16/27 = 229
        // after integer division. The parent of imgLayout must be a LinearLayout for the cast to
        // succeed.
        LayoutParams.width = DeviceUtils.getScreenWidth(activity) * 9 / 25;
        LayoutParams.height = LayoutParams.width * 16 / 27;
        img.setLayoutParams(LayoutParams);
    }

    @Override
    public int getItemCount() {
        // The null check covers the second constructor being given a null list.
        return null == videos ? 0 : videos.size();
    }

    @Override
    public Object getItem(int i) {
        return getVideo(i);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_side_title)
        TextView title;
        @BindView(R.id.item_side_desc)
        TextView desc;
        @BindView(R.id.item_side_img)
        ImageView img;
        @BindView(R.id.item_side_praise_count)
        TextView praiseCount;
        @BindView(R.id.item_side_look_count)
        TextView lookCount;
        @BindView(R.id.item_side_video_time)
        TextView videoTime;
        @BindView(R.id.item_comment_count)
        TextView commentCount;
        @BindView(R.id.item_hot_origin_img)
        ImageView typeImg;
        @BindView(R.id.item_side_layout)
        View sideLayout;
        @BindView(R.id.item_side_img_layout)
        RelativeLayout imgLayout;
        @BindView(R.id.line)
        View line;
        private int position;

        public int getBindPosition() {
            return position;
        }

        public void setBindPosition(int position) {
            this.position = position;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public FastVideoCountEntity getVideo(int i) {
        // Returns null only when the list is null; otherwise an out-of-range index throws.
        return videos !=null ? videos.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an entity's id changes when items before it are added
        // or removed.
        return i;
    }
}
