/*
 * Shows a grid of FastVideoEntity episode cells in a RecyclerView and keeps two separate markers.
 * playingIndex points at the entity whose isPlaying flag is set. selectedIndex points at the cell
 * whose text is drawn selected. setData rebuilds playingIndex from the flags in the new list. A
 * tap on a cell moves the isPlaying flag and reports the position to the listener. Taps never
 * change selectedIndex, so the caller must call setSelectedIndex to move the highlight.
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
import com.welsavia.entity.FastVideoEntity;

import java.util.ArrayList;
import java.util.List;

public class FastVideoCountAdapter extends RecyclerView.Adapter
{

	private Activity activity;
	private List<FastVideoEntity> entities;
	private OnItemClickListener listener;
	/**
	 * The index of the entity with isPlaying set, or -1 when there is none.
	 */
	private int playingIndex = -1;
	/**
	 * The cell drawn selected, or -1 when no cell is selected.
	 */
	private int selectedIndex = -1;
	private boolean flag = false;

	public interface OnItemClickListener
	{
		public void onItemClick(int position);
	}

	public FastVideoCountAdapter(Activity activity)
	{
		this.activity = activity;
		this.entities = new ArrayList<FastVideoEntity>();
	}

	public void setOnItemClickListener(OnItemClickListener listener)
	{
		this.listener = listener;
	}

	/**
	 * When several entities arrive flagged, the last one wins. With flags at indexes 1 and 4,
	 * playingIndex ends as 4. A null argument keeps both the rows and playingIndex, but still
	 * refreshes.
	 */
	public void setData(List<FastVideoEntity> entities)
	{
		if (entities != null)
		{
			this.entities.clear();
			this.entities.addAll(entities);
			playingIndex = -1;
			for (int i = 0; i < this.entities.size(); i++)
			{
				if (this.entities.get(i) != null && this.entities.get(i).isPlaying)
				{
					playingIndex = i;
				}
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Refreshes only when the index actually changes, so repeating the current index costs
	 * nothing.
	 */
	public void setSelectedIndex(int index)
	{
		if (selectedIndex != index)
		{
			selectedIndex = index;
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns null for an empty list or for an index at or past the end. A negative index still
	 * reaches get and throws.
	 */
	public FastVideoEntity getEntity(int location)
	{
		return entities != null && entities.size() > 0 && location < entities.size() ? entities.get(location) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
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
		return buildViewHolder(parent, viewType);
	}

	public ViewHolder buildViewHolder(ViewGroup parent, int viewType)
	{
		View inflaterView = LayoutInflater.from(activity).inflate(R.layout.item_video_grid, null);
		return new ViewHolder(inflaterView);
	}

	/**
	 * Fills the cell with the episode label and shows the new badge only when isNew is 1. Every
	 * bound cell has its selected state set explicitly, so reused holders don't keep a stale
	 * highlight.
	 */
	public void bindEntity(ViewHolder holder, final int position)
	{
		holder.setBoundPosition(position);
		final FastVideoEntity entity = entities.get(position);
		if (entity != null)
		{
			holder.gridTxt.setText(entity.playEpi);
			if (entity.isNew == 1 && holder.getBoundPosition() == position)
			{
				holder.gridNew.setVisibility(View.VISIBLE);
			}else{
				holder.gridNew.setVisibility(View.GONE);
			}
			
			if (holder.getBoundPosition() == position)
			{
				if (selectedIndex != -1 && selectedIndex == position)
				{
					holder.gridTxt.setSelected(true);
				} else
				{
					holder.gridTxt.setSelected(false);
				}
			}
			
		}
		// The click handler is rebuilt on each bind so that it captures this cell's position.
		holder.gridTxt.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clears the previous entity's isPlaying before marking this one, so at most one
				// entity is flagged. setData recomputes playingIndex from the new list, so it
				// always indexes the current list.
				if (playingIndex != -1)
				{
					entities.get(playingIndex).isPlaying = false;
				}
				entities.get(position).isPlaying = true;
				playingIndex = position;
				if (listener != null)
				{
					listener.onItemClick(position);
				}
			}
		});
		// Applies a margin of 10 px on every side of each cell.
		setGridMargins(holder.gridLayout, 10, 10, 10, 10);
	}

	/**
	 * Casts the layout params to LinearLayout params, so gridLayout's parent in item_video_grid
	 * must be a LinearLayout, or the cast throws.
	 */
	private void setGridMargins(RelativeLayout layout, int left, int top, int right, int bottom)
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
		params.setMargins(left, top, right, bottom);
		layout.setLayoutParams(params);
	}

	class ViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.video_grid_txt)
		TextView gridTxt;
		@BindView(R.id.video_grid_layout)
		RelativeLayout gridLayout;
		@BindView(R.id.video_grid_new)
		ImageView gridNew;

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
