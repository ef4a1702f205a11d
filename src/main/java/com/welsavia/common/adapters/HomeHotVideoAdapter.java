/*
 * Shows hot videos as cards in a RecyclerView, built on AutoRecyclerBaseAdapter. setData swaps the
 * FastVideoCountEntity list. onCreateViewHolder inflates the item_home_hot_video card, and
 * onBindViewHolder hands off to bindEntity. bindEntity fills the cover, title, counts, author name
 * and avatar, and a badge for one classify value. It then sizes the cover to the screen width.
 * Taps on the card or its play image go to the listener with the row position.
 */
package com.welsavia.common.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.views.AutoRecyclerBaseAdapter;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.FastVideoCountEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeHotVideoAdapter extends AutoRecyclerBaseAdapter
{

	/**
	 * Used as the inflater context and the source of the screen width.
	 */
	private Activity activity;
	private List<FastVideoCountEntity> entities;
	private int gridSize;
	private OnItemClickListener listener;

	/**
	 * Delegates to getEntity, so an out-of-range location throws.
	 */
	@Override
	public Object getItem(int location)
	{
		return getEntity(location);
	}

	@Override
	public int getItemCount()
	{
		return entities == null ? 0 : entities.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
	{
		ViewHolder vh = (ViewHolder) holder;
		bindEntity(vh, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return buildViewHolder(parent,viewType);
	}

	public interface OnItemClickListener
	{
		public void onItemClick(int position);
	}

	public HomeHotVideoAdapter(Activity activity,int gridSize)
	{
		this.activity = activity;
		this.gridSize = gridSize;
		this.entities = new ArrayList<FastVideoCountEntity>();
	}

	/**
	 * Replaces the rows. A null argument keeps the current rows but still refreshes.
	 */
	public void setData(List<FastVideoCountEntity> entities)
	{
		if (entities != null)
		{
			this.entities.clear();
			this.entities.addAll(entities);
		}
		this.notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener)
	{
		this.listener = listener;
	}

	public FastVideoCountEntity getEntity(int position)
	{
		return entities.get(position);
	}

	public ViewHolder buildViewHolder(ViewGroup parent, int viewType)
	{
		// Inflated without a parent view. bindEntity sets the image size itself.
		View convertView = LayoutInflater.from(activity).inflate(R.layout.item_home_hot_video, null);
		ViewHolder viewHolder = new ViewHolder(convertView);
		return viewHolder;
	}

	/**
	 * Text fields fall back to empty strings, so a reused card never shows the previous video's
	 * text. The avatar is only loaded when a URL is present. The image resize runs even when the
	 * entity is null.
	 */
	public void bindEntity(ViewHolder holder, final int position)
	{
		FastVideoCountEntity entity = entities.get(position);
		holder.setBoundPosition(position);
		if (entity != null)
		{
			GlideImageUtils.loadHBigImg(entity.cover, holder.img);

			holder.title.setText(TextUtils.isEmpty(entity.title) ? "" : entity.title);

			// Counts are strings; an empty one clears the text left from the row's earlier use.
			holder.praiseCount.setText(StringUtils2.isEmpty(entity.likeCount) ? "" : entity.likeCount);

			holder.lookCount.setText(StringUtils2.isEmpty(entity.playCount) ? "" : entity.playCount);

			holder.commentCount.setText(StringUtils2.isEmpty(entity.comCount) ? "" : entity.comCount);

			// Sets the badge for the classify value, only for the position just recorded on the
			// holder.
			if (holder.getBoundPosition() == position) setTypeIcon(holder.typeImg, entity.classify);

			holder.userName.setText(StringUtils2.isEmpty(entity.userName) ? "" : entity.userName);

			if (!StringUtils2.isEmpty(entity.avatar))
			{
				GlideImageUtils.displayCircle(holder.avatar, entity.avatar);
			}
		}
		// Click handlers are attached only if a listener exists at bind time. A listener set later
		// reaches only cards bound after that.
		if (listener != null)
		{
			holder.videoLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					listener.onItemClick(position);
				}
			});
			holder.playImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(position);
				}
			});
		}
		adjustImageHeight(holder);
	}

	/**
	 * Sets the width to 351/375 of the screen and the height to 168/315 of that width. For a 1080
	 * px screen: 1080*351/375 = 1010 and 1010*168/315 = 538, using integer division. The cast
	 * needs the image's parent to be a RelativeLayout.
	 */
	private void adjustImageHeight(ViewHolder viewHolder)
	{
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.img.getLayoutParams();
		params.width = DeviceUtils.getScreenWidth(activity) * 351 / 375;
		params.height = params.width * 168 / 315;
		viewHolder.img.setLayoutParams(params);
	}

	/**
	 * Only classify 3 shows the original_large_icon badge. Every other value hides the badge,
	 * which also clears a badge left on a reused card.
	 */
	private void setTypeIcon(ImageView view, int type)
	{
		switch (type)
		{
			case 3:
				view.setVisibility(View.VISIBLE);
				view.setImageDrawable(ResourceUtils.getDrawable(R.drawable.original_large_icon));
				break;
			default:
				view.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Holds one card's views. The constructor calls ButterKnife.bind, which fills the annotated
	 * fields through the matching binding class.
	 */
	class ViewHolder extends RecyclerView.ViewHolder
	{

		@BindView(R.id.video_img)
		ImageView img;
		@BindView(R.id.video_txt)
		TextView title;
		@BindView(R.id.video_user_avatar)
		ImageView avatar;
		@BindView(R.id.video_user_name)
		TextView userName;
		@BindView(R.id.video_look_count)
		TextView lookCount;
		@BindView(R.id.video_praise_count)
		TextView praiseCount;
		@BindView(R.id.video_comment_count)
		TextView commentCount;
		@BindView(R.id.video_play_img)
		ImageView playImg;
		@BindView(R.id.video_type_img)
		ImageView typeImg;
		@BindView(R.id.fast_video_layout)
		View videoLayout;
		@BindView(R.id.video_layout)
		LinearLayout layout;
		/**
		 * The position last bound by bindEntity. It is compared with the position before
		 * setTypeIcon runs.
		 */
		private int boundPosition;

		public void setBoundPosition(int boundPosition)
		{
			this.boundPosition = boundPosition;
		}

		public int getBoundPosition()
		{
			return boundPosition;
		}

		public ViewHolder(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
