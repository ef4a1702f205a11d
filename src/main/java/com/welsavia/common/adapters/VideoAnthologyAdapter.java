/*
 * Feeds an AutoRecyclerBaseAdapter with a grid of episodes, showing each one's episode label, a
 * badge for new entries and a selected state for one chosen position. setSelectedPosition moves
 * the selection and refreshes only the two affected items, while setVideos swaps the whole list
 * and refreshes everything. A null list counts as empty.
 */
package com.welsavia.common.adapters;

import android.content.Context;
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

public class VideoAnthologyAdapter
		extends
		AutoRecyclerBaseAdapter<VideoAnthologyAdapter.AnthologyHolder> {

	private Context context;
	private List<FastVideoEntity> videos;
	private LayoutInflater inflater;
	/**
	 * Index of the selected episode, or -1 when none is selected.
	 */
	private int selectedPosition = -1;

	public VideoAnthologyAdapter(Context context, List<FastVideoEntity> videos) {
		this.context = context;
		this.videos = videos;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public Object getItem(int position) {
		return getVideo(position);
	}

	@Override
	public AnthologyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(AnthologyHolder holder, int position) {
		bindHolder(holder, position);
	}

	public void setVideos(List<FastVideoEntity> videos) {
		// Keeps the given list by reference instead of copying it into the old one.
		this.videos = videos;
		notifyDataSetChanged();
	}

    /**
     * Example: moving from 2 to 5 rebinds items 2 and 5; asking for the current index again does
     * nothing.
     */
    public void setSelectedPosition(int position){
        if(position != selectedPosition){
            int before = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(before);
            notifyItemChanged(selectedPosition);
        }
    }

	public AnthologyHolder createHolder(ViewGroup parent, int viewType) {
		return new AnthologyHolder(inflater.inflate(
				R.layout.item_video_anthology, null));
	}

	public void bindHolder(AnthologyHolder holder, int position) {
		FastVideoEntity entity = videos.get(position);
		if (null != entity) {
			holder.gridTxt.setText(entity.playEpi);

            // Selection is set or cleared on every bind, since recycled holders carry their last
            // state.
            if(selectedPosition != -1 && selectedPosition == position)
                holder.gridTxt.setSelected(true);
            else
                holder.gridTxt.setSelected(false);

            // Only isNew == 1 shows the badge; visibility is changed only when it differs.
            if(entity.isNew == 1){
                if(holder.gridNew.getVisibility() == View.GONE)
                    holder.gridNew.setVisibility(View.VISIBLE);
            }else{
                if(holder.gridNew.getVisibility() == View.VISIBLE)
                    holder.gridNew.setVisibility(View.GONE);
            }
		}
	}

	@Override
	public int getItemCount() {
		return videos != null ? videos.size() : 0;
	}

	public FastVideoEntity getVideo(int position) {
		// Returns null rather than failing when no list is set.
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
