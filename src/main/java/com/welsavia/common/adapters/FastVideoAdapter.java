/*
 * Supplies rows for a ListView-style list of FastVideoCountEntity items, each with a cover, title,
 * category, actors, score and keyword chips. setData replaces the rows and appendData adds to
 * them, and both refresh the list. getView reuses a recycled row through the ViewHolder kept in
 * its tag, fills the row from the entity at that position and attaches click handlers. Tapping the
 * image or the play view opens VideoPlayDetailActivity. Tapping fastAll opens
 * PreNewsDetailActivity, but only when the entity has a contentId.
 */
package com.welsavia.common.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lankton.flowlayout.FlowLayout;

import com.welsavia.R;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.FastVideoCountEntity;
import com.welsavia.modules.prefeture.PreNewsDetailActivity;
import com.welsavia.modules.video.VideoPlayDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class FastVideoAdapter extends BaseAdapter
{

	/**
	 * Used as the inflater context, as the source of the screen width, and to start the detail
	 * activities.
	 */
	private Activity activity;
	/**
	 * Created in the constructor and only cleared or added to afterwards, so the adapter keeps its
	 * own list separate from the caller's list.
	 */
	private List<FastVideoCountEntity> entities;
	/**
	 * Receives the row position when the row's parent layout is tapped. Taps are ignored while it
	 * is null.
	 */
	private OnItemClickListener listener;

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	public interface OnItemClickListener {
		public void onItemClick(int position);
	}

	public FastVideoAdapter(Activity activity)
	{
		this.activity = activity;
		this.entities = new ArrayList<FastVideoCountEntity>();
	}

	/**
	 * Replaces every row with the given items. A null argument leaves the current rows in place
	 * but still refreshes the list.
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

	/**
	 * Adds the new items after the existing ones, for paging. A null argument adds nothing but
	 * still refreshes.
	 */
	public void appendData(List<FastVideoCountEntity> entities)
	{
		if (entities != null)
		{
			this.entities.addAll(entities);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	/**
	 * Gives no range check, so an index outside 0..size-1 makes List.get throw.
	 */
	public FastVideoCountEntity getEntity(int position)
	{
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever rows are inserted or replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			// A new row is inflated only when no recycled view is offered. Its holder is stored as
			// the tag, so later reuse skips the view lookups.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_fast_video_layout, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Records which position this reused row now shows.
		viewHolder.setBoundPosition(position);

		final FastVideoCountEntity entity = entities.get(position);
		if (entity != null)
		{
			GlideImageUtils.loadSmallImg(entity.cover, viewHolder.img);

			// An empty title clears any text left from the row's earlier use.
			viewHolder.title.setText(TextUtils.isEmpty(entity.title) ? "" : entity.title);

			// The category line is hidden when the category is empty. Otherwise it is formatted
			// into the abstract_type string.
			if (!TextUtils.isEmpty(entity.category))
			{
				viewHolder.type.setVisibility(View.VISIBLE);
				viewHolder.type.setText(ResourceUtils.getFormattedString(R.string.abstract_type, entity.category));
			}else{
				viewHolder.type.setVisibility(View.GONE);
			}

			// The actors line appears only when actors is non-null and has length above zero.
			if (entity.actors != null && entity.actors.length() > 0)
			{
				viewHolder.actor.setVisibility(View.VISIBLE);
				viewHolder.actor.setText(ResourceUtils.getFormattedString(R.string.fast_video_actor_title, entity.actors));
			}else{
				viewHolder.actor.setVisibility(View.GONE);
			}

			// Listeners are replaced on every bind, so a recycled row's handlers capture the
			// current position and entity instead of the row's earlier ones.
			viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null){
						listener.onItemClick(position);
					}
				}
			});

			// The image and the play view start the same screen with the same extras: video_id,
			// video_eid and video_type set to 1.
			viewHolder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, VideoPlayDetailActivity.class);
					intent.putExtra("video_id", entity.id);
					intent.putExtra("video_eid", entity.eid);
					intent.putExtra("video_type", 1);
					activity.startActivity(intent);
				}
			});

			viewHolder.playImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, VideoPlayDetailActivity.class);
					intent.putExtra("video_id", entity.id);
					intent.putExtra("video_eid", entity.eid);
					intent.putExtra("video_type", 1);
					activity.startActivity(intent);
				}
			});

			// The score view is hidden when the score is empty, and its text is only set when it
			// is shown.
			if(!StringUtils2.isEmpty(entity.score))
			{
				viewHolder.fastScore.setText(entity.score);
				viewHolder.fastScore.setVisibility(View.VISIBLE);
			}else{
				viewHolder.fastScore.setVisibility(View.GONE);
			}

			// With no contentId the tap does nothing. This matches the unselected state given to
			// fastAll further down.
			viewHolder.fastAll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!(StringUtils2.isEmpty(entity.contentId)))
					{
						Intent intent = new Intent(activity, PreNewsDetailActivity.class);
						intent.putExtra("news_detail_id",entity.contentId);
						activity.startActivity(intent);
					}
				}
			});

			// Applies the keyword chips and the selected state of fastAll for the position just
			// recorded on the holder.
			if(viewHolder.getBoundPosition() == position)
			{
				if(entity.keywords != null && entity.keywords.size() > 0)
				{
					viewHolder.typeLayout.setVisibility(View.VISIBLE);
					bindKeywords(entity.keywords, viewHolder);
				}else{
					viewHolder.typeLayout.setVisibility(View.GONE);
				}

				// fastAll is selected exactly when contentId is non-empty, so its look follows
				// whether the tap will open anything.
				if(StringUtils2.isEmpty(entity.contentId))
				{
					viewHolder.fastAll.setSelected(false);
				}else {
					viewHolder.fastAll.setSelected(true);
				}
			}

		}

		// Runs for every row, even when the entity is null, so the image size stays the same
		// across rows.
		adjustImageSize(viewHolder.img);

		return convertView;
	}

	/**
	 * Sets the image width to 4/15 of the screen width and the height to 7/5 of that width. For a
	 * 1080 px screen: 1080*4/15 = 288 wide and 288*7/5 = 403 tall, using integer division. The
	 * cast needs the image to sit in a RelativeLayout, or it throws.
	 */
	private void adjustImageSize(ImageView img)
	{
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
		params.width = DeviceUtils.getScreenWidth(activity)*4/15;
		params.height = params.width * 7/5;
		img.setLayoutParams(params);
	}

	/**
	 * Removes the old chips first, because reused rows still hold the chips of the item they
	 * showed before. It inflates one TextView per keyword, styled in code with a rounded gray
	 * background, pixel padding of 10 and 2, and 12sp text. It then calls specifyLines(1) on the
	 * FlowLayout.
	 */
	private void bindKeywords(List<String> list, ViewHolder holder)
	{
		holder.types.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(activity);
		if (list != null && list.size() > 0)
		{
			int size = list.size();
			for (int i = 0; i < size; i++)
			{
				TextView textView = (TextView) inflater.inflate(R.layout.item_textview, holder.types, false);
				textView.setBackground(ResourceUtils.getDrawable(R.drawable.bg_white_round_gray_2dp));
				textView.setTextColor(ResourceUtils.getColor(R.color.color_666666));
				textView.setPadding(10, 2, 10, 2);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
				textView.setText(list.get(i));
				holder.types.addView(textView);
			}
			holder.types.specifyLines(1);
		}
	}

	/**
	 * Holds one row's views for reuse through the row's tag. ButterKnife.bind fills the annotated
	 * fields through the matching binding class.
	 */
	class ViewHolder extends RecyclerView.ViewHolder
	{

		@BindView(R.id.item_fast_img)
		ImageView img;
		@BindView(R.id.item_fast_title)
		TextView title;
		@BindView(R.id.item_fast_video_type)
		TextView type;
		@BindView(R.id.item_fast_actor)
		TextView actor;
		@BindView(R.id.item_fast_play)
		TextView playImg;
		@BindView(R.id.item_fast_all)
		TextView fastAll;
		@BindView(R.id.news_types)
		FlowLayout types;
		@BindView(R.id.parent_content_layout)
		View parentLayout;
		@BindView(R.id.item_fast_tap_layout)
		View typeLayout;
		@BindView(R.id.item_fast_score)
		TextView fastScore;
		/**
		 * The position last bound by getView. getView compares it with the current position before
		 * setting the keywords and the fastAll state.
		 */
		private int boundPosition;

		public int getBoundPosition()
		{
			return boundPosition;
		}

		public void setBoundPosition(int boundPosition)
		{
			this.boundPosition = boundPosition;
		}

		public ViewHolder(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
