/*
 * Feeds a ListView with a user's tribes, recycling rows through Holder and showing each tribe's
 * logo, title, description and member amount. The list is kept by reference and only read, and
 * getCount treats a null list as empty.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.views.CircleImageView;
import com.welsavia.config.ImageLoaderConfig;
import com.welsavia.entity.TribeEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserTribeAdapter extends BaseAdapter {

	private List<TribeEntity> tribes;
	private LayoutInflater inflater;

	public UserTribeAdapter(Context context, List<TribeEntity> tribes) {
		this.tribes = tribes;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Null and empty lists both count as zero rows, so getView is not called for them.
		if (null != tribes && tribes.size() > 0) {
			return tribes.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return tribes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		Holder holder;
		if (convertView == null) {
			// Inflated without a parent; the Holder is stored as the tag and fetched back when the
			// view is recycled.
			view = inflater.inflate(R.layout.item_user_tribe, null);
			holder = new Holder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}
		TribeEntity tribe = tribes.get(position);
		if (null != tribe) {
			// Each view is set only for a non-empty value; memberAmount goes into the level view.
			if (!TextUtils.isEmpty(tribe.title)) {
				holder.mTvTribeName.setText(tribe.title);
			}
			if (!TextUtils.isEmpty(tribe.descript)) {
				holder.mTvTribeIntro.setText(tribe.descript);
			}
			if (!TextUtils.isEmpty(tribe.memberAmount)) {
				holder.mTvTribeLevel.setText(tribe.memberAmount);
			}
			// The logo loads with display options built fresh by
			// ImageLoaderConfig.createDisplayOptions for each row.
			if (!TextUtils.isEmpty(tribe.logo)) {
				ImageLoader.getInstance().displayImage(tribe.logo,
						holder.mIvTribeImage,
						ImageLoaderConfig.createDisplayOptions());
			}
		}
		return view;
	}

	class Holder {
		@BindView(R.id.iv_user_avatar)
		public CircleImageView mIvTribeImage;
		@BindView(R.id.tv_tribe_name)
		public TextView mTvTribeName;
		@BindView(R.id.tv_tribe_desc)
		public TextView mTvTribeIntro;
		@BindView(R.id.tv_tribe_level)
		public TextView mTvTribeLevel;

		public Holder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
