/*
 * RecyclerView adapter for a grid of episodes. Each cell shows the video's episode label, a marker
 * for new entries, and a highlight when it is the selected position. onCreateViewHolder and
 * onBindViewHolder hand off to createHolder and bindHolder. setSelectedPosition refreshes only the
 * old and new cells. The list is kept by reference, so the caller's changes appear after a notify
 * call.
 */
package com.welsavia.common.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.views.AutoRecyclerBaseAdapter;
import com.welsavia.entity.FastVideoEntity;

import java.util.List;

public class AnthologyAdapter extends AutoRecyclerBaseAdapter {

    private List<FastVideoEntity> videos;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first item is selected until told otherwise. bindHolder treats -1 as no
     * selection.
     */
    private int selectedPosition;

    public AnthologyAdapter(List<FastVideoEntity> videos) {
        this.videos = videos;
    }

    @Override
    public Object getItem(int position) {
        return getVideo(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((AnthologyHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Example: moving the selection from 2 to 5 redraws items 2 and 5 only. Passing the current
     * position again does nothing.
     */
    public void setSelectedPosition(int position) {
        if (position != selectedPosition) {
            int oldPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(oldPosition);
            notifyItemChanged(selectedPosition);
        }
    }


    public AnthologyHolder createHolder(ViewGroup viewGroup, int i) {
        return new AnthologyHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_detail_anthology, null));
    }

    public void bindHolder(AnthologyHolder holder, int i) {
        FastVideoEntity video = videos.get(i);
        if (video != null) {
            holder.gridTxt.setText(video.playEpi);
            if (selectedPosition != -1 && selectedPosition == i) {
                holder.gridTxt.setSelected(true);
            } else {
                holder.gridTxt.setSelected(false);
            }
            // An isNew value of 1 shows the marker. Any other value hides it, which also clears a
            // marker left on a recycled cell.
            if (video.isNew == 1) {
                holder.gridNew.setVisibility(View.VISIBLE);
            } else {
                holder.gridNew.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero items, and getVideo then returns null instead of throwing.
        return videos != null ? videos.size() : 0;
    }

    public FastVideoEntity getVideo(int position) {
        return videos != null ? videos.get(position) : null;
    }


    static class AnthologyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_grid_txt)
        TextView gridTxt;
        @BindView(R.id.video_grid_new)
        ImageView gridNew;

        AnthologyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
