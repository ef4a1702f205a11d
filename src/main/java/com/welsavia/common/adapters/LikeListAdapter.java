/*
 * Fills a list of users, showing an avatar, a nickname and a short description for each entry.
 * getView reuses a recycled row's Holder from its tag, or inflates and binds a new one, then binds
 * the entry at that position. The adapter keeps the list passed to its constructor and has no
 * method to change it, so any change must be made to that list from outside before the view
 * redraws.
 */
package com.welsavia.common.adapters;

import android.content.Context;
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
import com.welsavia.modules.like.entity.LikeInfoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LikeListAdapter extends BaseAdapter {

    Context context;
    private List<LikeInfoEntity> items;
    private LayoutInflater inflater;

    public LikeListAdapter(Context context, List<LikeInfoEntity> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving 0 rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.activity_user_follow_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The entry is read by position from the shared list, so that list must not shrink between
        // getCount and this call.
        final LikeInfoEntity entity = items.get(position);
        if (entity != null) {
            // The avatar is loaded asynchronously by the image loader, while the nickname and
            // description are set at once.
            ImageLoader.getInstance().displayImage(entity.avatar, holder.mIvUserAvatar);
            holder.mTvUserName.setText(entity.nickName);
            holder.mTvUserDesc.setText(entity.breaf);

            holder.mTvUserLikeBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        holder.mIvUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }


    /**
     * Holds the avatar, name, description and add_like button views of one row, found once through
     * ButterKnife when the row is inflated.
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

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
