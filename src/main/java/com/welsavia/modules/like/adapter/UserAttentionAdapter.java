/*
 * Binds FansAndAttentionEntity rows to the activity_user_follow_item layout for a ListView showing
 * followed users. The owner replaces the contents with setData for a first page and appends with
 * addData for later pages. Both methods notify the list so it redraws. getView reuses row views
 * through a Holder kept in the view tag. It shows a fixed "已关注" button only when
 * setShowFollowed(true) has been called, and it reads that flag afresh for each row it binds.
 */
package com.welsavia.modules.like.adapter;

import android.app.Activity;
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
import com.welsavia.entity.FansAndAttentionEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserAttentionAdapter extends BaseAdapter {

    Activity activity;
    /**
     * This is the same list object the caller passed in, and setData and addData change it in
     * place.
     */
    private List<FansAndAttentionEntity> entities;
    private LayoutInflater inflater;

    /**
     * One flag for the whole adapter, so the button is shown either on every row or on none.
     */
    private boolean showFollowed = false;

    public UserAttentionAdapter(Activity activity, List<FansAndAttentionEntity> entities) {
        this.activity = activity;
        this.entities = entities;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Clears and refills the held list, so null leaves the adapter empty; it notifies in both
     * cases.
     */
    public void setData(List<FansAndAttentionEntity> entities) {
        this.entities.clear();
        if (entities != null)
            this.entities.addAll(entities);
        notifyDataSetChanged();
    }

    /**
     * Appends a following page; a null page is ignored and causes no redraw.
     */
    public void addData(List<FansAndAttentionEntity> entities) {
        if (entities != null) {
            this.entities.addAll(entities);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 both for a null list and for an empty one.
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
        // Ids are plain positions, so they change whenever rows are replaced or inserted.
        return position;
    }

    public void setShowFollowed(boolean showFollowed) {
        this.showFollowed = showFollowed;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout attributes on the item root are not applied.
            convertView = inflater.inflate(R.layout.activity_user_follow_item,null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
            // A recycled row may still show the button from its last use, so it is hidden first.
            // If the entity is null, the old avatar and text stay in place.
            holder.mTvUserLikeBTN.setVisibility(View.GONE);
        }
        final FansAndAttentionEntity entity = entities.get(position);
        if (entity != null) {
            ImageLoader.getInstance().displayImage(entity.avatar, holder.mIvUserAvatar);
            holder.mTvUserName.setText(entity.nickName);
            holder.mTvUserDesc.setText(entity.desc);
            if(this.showFollowed){
                holder.mTvUserLikeBTN.setText("已关注");
                holder.mTvUserLikeBTN.setVisibility(View.VISIBLE);
            }else{
                holder.mTvUserLikeBTN.setVisibility(View.GONE);
            }
            // Fresh listeners on every bind carry this row's entity, so clicks on a recycled view
            // refer to the entity now shown.
            holder.mTvUserLikeBTN.setOnClickListener(new FollowButtonListener(this, entity));
            holder.mIvUserAvatar.setOnClickListener(new AttentionAvatarClickListener(this, entity));
        }
        return convertView;
    }

    /**
     * Caches the row's four views, found once by ButterKnife when the row is inflated, so later
     * binds avoid lookups.
     */
    class Holder {
        @BindView(R.id.user_avatar)
        public ImageView mIvUserAvatar;
        @BindView(R.id.user_nickname)
        public TextView mTvUserName;
        @BindView(R.id.user_desc)
        public TextView mTvUserDesc;
        @BindView(R.id.add_like)
        public Button mTvUserLikeBTN;


        public Holder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }


}
