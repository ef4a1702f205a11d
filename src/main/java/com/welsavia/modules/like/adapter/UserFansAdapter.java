/*
 * Binds a list of FansAndAttentionEntity rows for the fans list into the shared
 * activity_user_follow_item layout. The caller replaces contents through setData and appends pages
 * through addData, and both notify the ListView. getView recycles rows through a Holder stored in
 * the view tag. It styles each row's button from that entity's isAttention value, so rows can
 * differ. The button and avatar get listeners that receive this adapter and the row's entity; the
 * button's listener also receives the row's Holder.
 */
package com.welsavia.modules.like.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.entity.FansAndAttentionEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserFansAdapter extends BaseAdapter {

    Activity activity;
    /**
     * Held by reference, so setData and addData change the caller's list directly.
     */
    private List<FansAndAttentionEntity> entities;
    private LayoutInflater inflater;

    public UserFansAdapter(Activity activity, List<FansAndAttentionEntity> entities) {
        this.activity = activity;
        this.entities = entities;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Empties the held list and copies in the new entries; null simply leaves it empty. It always
     * notifies.
     */
    public void setData(List<FansAndAttentionEntity> entities) {
        this.entities.clear();
        if (entities != null)
            this.entities.addAll(entities);
        notifyDataSetChanged();
    }

    /**
     * Appends a following page only when it is non-null, and only then triggers a redraw.
     */
    public void addData(List<FansAndAttentionEntity> entities) {
        if (entities != null) {
            this.entities.addAll(entities);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns zero for a null or empty list, and the list size otherwise.
        if (entities == null)
            return 0;
        if (entities.size() > 0) {
            return entities.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, so ids do not follow an entity when rows are inserted or
        // replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // A null parent means the item root's layout attributes are dropped, and the ListView
            // supplies its own.
            convertView = inflater.inflate(R.layout.activity_user_follow_item,null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
            // Hidden on reuse and shown again below for any non-null entity, so only a null entry
            // keeps it hidden. That entry's old avatar and text remain.
            holder.mTvUserLike.setVisibility(View.GONE);
        }
        final FansAndAttentionEntity entity = entities.get(position);
        if (entity != null) {
            ImageLoader.getInstance().displayImage(entity.avatar, holder.mIvUserAvatar);
            holder.mTvUserName.setText(entity.nickName);
            holder.mTvUserDesc.setText(entity.desc);
            holder.mTvUserLike.setVisibility(View.VISIBLE);
            // Followed fans get "已关注" in white on the gray drawable, and others get "关注" in yellow
            // on the blue one. Each branch sets text, color and background, so a recycled row
            // carries no style over.
            if (entity.isAttention) {
                holder.mTvUserLike.setText("已关注");
                holder.mTvUserLike.setTextColor(Color.WHITE);
                holder.mTvUserLike.setBackgroundResource(R.drawable.btn_gray);
            } else {
                holder.mTvUserLike.setText("关注");
                holder.mTvUserLike.setTextColor(ResourceUtils.getColor(R.color.yellow));
                holder.mTvUserLike.setBackgroundResource(R.drawable.btn_blue);
            }
            // Unlike the follow list, this listener also receives the holder, so it has this row's
            // views at hand.
            holder.mTvUserLike.setOnClickListener(new FansFollowButtonListener(this, holder, entity));
            holder.mIvUserAvatar.setOnClickListener(new FansAvatarClickListener(this, entity));
        }
        return convertView;
    }


    /**
     * Keeps the four row views that ButterKnife binds, so they are looked up once per inflated
     * row.
     */
    class Holder {
        @BindView(R.id.user_avatar)
        public ImageView mIvUserAvatar;
        @BindView(R.id.user_nickname)
        public TextView mTvUserName;
        @BindView(R.id.user_desc)
        public TextView mTvUserDesc;
        @BindView(R.id.add_like)
        public Button mTvUserLike;

        public Holder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

}
