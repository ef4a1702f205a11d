/*
 * Feeds an AutoRecyclerBaseAdapter with tribe videos, showing each video's cover, title and time.
 * The overridden methods only delegate to the public createHolder, bindHolder and getVideo, so
 * those carry the logic. The video list is the caller's own and is cleared or extended in place.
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
import com.welsavia.entity.VideoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TribeVideoAdapter extends
		AutoRecyclerBaseAdapter<TribeVideoAdapter.Holder> {

	private Context context;
	private List<VideoEntity> videos;
	private LayoutInflater inflater;

	/**
	 * Returns the same item as getVideo, for callers that use the base adapter's item access.
	 */
	@Override
	public Object getItem(int position) {
		return getVideo(position);
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		bindHolder(holder, position);
	}

	public TribeVideoAdapter(Context context, List<VideoEntity> videos) {
		this.context = context;
		this.videos = videos;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Clears the caller's list; a null argument leaves it empty.
	 */
	public void replaceVideos(List<VideoEntity> videos) {
		this.videos.clear();
		if (null != videos) {
			this.videos.addAll(videos);
		}
		notifyDataSetChanged();
	}

	/**
	 * A null argument leaves the list unchanged and sends no refresh.
	 */
	public void addVideos(List<VideoEntity> videos) {
		if (null != videos) {
			this.videos.addAll(videos);
			notifyDataSetChanged();
		}
	}

	public Holder createHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent view; viewType is not read, so every row uses one layout.
		return new Holder(inflater.inflate(R.layout.item_tribe_video, null));
	}

	public void bindHolder(Holder holder, int position) {
		VideoEntity video = videos.get(position);
		// A null entry is skipped, and its holder's views are not touched.
		if (null != video) {
			ImageLoader.getInstance().displayImage(video.cover,
					holder.mIvVideoImage);
			holder.mTvVideoName.setText(video.title);
			holder.mTvVideoTime.setText(video.time);
		}
	}

	@Override
	public int getItemCount() {
		return videos.size();
	}

	public VideoEntity getVideo(int position) {
		return videos.get(position);
	}

	class Holder extends RecyclerView.ViewHolder {

		@BindView(R.id.iv_video_image)
		public ImageView mIvVideoImage;
		@BindView(R.id.tv_video_name)
		public TextView mTvVideoName;
		@BindView(R.id.tv_video_time)
		public TextView mTvVideoTime;

		public Holder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
