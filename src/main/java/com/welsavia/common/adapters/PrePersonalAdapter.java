/*
 * Shows a grid of person cards, each with a background image, a round avatar, a name, a
 * slash-joined label line and, for the first six positions, a crown. The adapter keeps its own
 * list. The constructor fills it, and setEntities and addEntities replace or extend it, each
 * followed by notifyDataSetChanged. bindHolder fills a card from the entity at its position, then
 * sizes the card and avatar from the screen width, which needs context to be an Activity. getItem
 * exposes the same list through getEntity.
 */
package com.welsavia.common.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.views.AutoRecyclerBaseAdapter;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.PrePersonalEntity;

import java.util.ArrayList;
import java.util.List;

public class PrePersonalAdapter extends AutoRecyclerBaseAdapter {
    private Context context;
    private List<PrePersonalEntity> entities;

    /**
     * entities must not be null here, as ArrayList.addAll throws on null; later updates accept
     * null.
     */
    public PrePersonalAdapter(Context context, List<PrePersonalEntity> entities) {
        super();
        this.context = context;
        this.entities = new ArrayList<>();
        this.entities.addAll(entities);
    }

    public void setEntities(List<PrePersonalEntity> personalEntityList) {
        entities.clear();
        if (personalEntityList != null) {
            entities.addAll(personalEntityList);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing. A null list is ignored and triggers no refresh.
     */
    public void addEntities(List<PrePersonalEntity> personalEntityList) {
        if (personalEntityList != null) {
            entities.addAll(personalEntityList);
            notifyDataSetChanged();
        }
    }

    public PrePersonalEntity getEntity(int position) {
        return entities.get(position);
    }


    public Holder createHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pre_person_layout, null);
        Holder holder = new Holder(view);
        return holder;
    }

    public void bindHolder(Holder holder, int position) {
        PrePersonalEntity entity = entities.get(position);
        if (entity != null) {
            GlideImageUtils.displayImage(entity.itemBGAvatar, holder.mBg);
            GlideImageUtils.displayCircle(holder.mAvatar, entity.smallAvatar);
            // Positions 6 and up hide the crown, since a recycled holder may still show one from a
            // top-six row.
            if (position > 5) {
                if (holder.mCrown.getVisibility() == View.VISIBLE)
                    holder.mCrown.setVisibility(View.GONE);
            } else {
                updateCrown(position, holder);
            }

            if (!TextUtils.isEmpty(entity.name)) {
                holder.mName.setText(entity.name);
            } else {
                // Clearing the text keeps a recycled holder from showing the previous person's
                // name.
                holder.mName.setText("");
            }

            if (entity.lables != null && entity.lables.size() > 0) {
                holder.mTabs.setText(buildTabs(entity));
            } else {
                holder.mTabs.setText("");
            }


        }
        // Sizing runs even for a null entity, so every card gets the same size.
        resizeLayout(holder.parentLayout);//重设布局大小
        resizeAvatar(holder.mAvatar);
    }

    /**
     * 重设布局尺寸
     */
    private void resizeLayout(FrameLayout parentLayout) {
        // The cast needs parentLayout to sit inside a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parentLayout.getLayoutParams();
        // For a 1080-pixel screen, width is (1080 - 60) / 2 = 510 and height is 510 * 18 / 17 =
        // 540, computed in integer math left to right. The 20 * 3 takes 60 pixels off the screen
        // width before halving.
        params.width = (DeviceUtils.getScreenWidth((Activity) context) - 20 * 3) / 2;
        params.height = (DeviceUtils.getScreenWidth((Activity) context) - 20 * 3) / 2 * 18 / 17;
        parentLayout.setLayoutParams(params);
    }
    /**设置人物头像大小*/
    private void resizeAvatar(ImageView imageView) {
        RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // This is half the card width: 510 * 17 / 34 = 255 for a 1080-pixel screen. The cast needs
        // the avatar to sit inside a RelativeLayout.
        ps.width = ps.height = (DeviceUtils.getScreenWidth((Activity) context) - 20 * 3) / 2*17/34;
        imageView.setLayoutParams(ps);
    }

    /**
     * 设置皇冠
     */
    private void updateCrown(int position, Holder holder) {
        // Positions pair up on drawables: 0 and 1 get crown 1, 2 and 3 crown 2, and 4 and 5 crown
        // 3. bindHolder passes only 0 to 5.
        if (holder.mCrown.getVisibility() == View.GONE)
            holder.mCrown.setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.mCrown.setImageDrawable(ResourceUtils.getDrawable(R.drawable.performer_crown_1_icon));
        }
        if (position == 2) {
            holder.mCrown.setImageDrawable(ResourceUtils.getDrawable(R.drawable.performer_crown_2_icon));
        }
        if (position == 4) {
            holder.mCrown.setImageDrawable(ResourceUtils.getDrawable(R.drawable.performer_crown_3_icon));
        }
        if (position == 1) {
            holder.mCrown.setImageDrawable(ResourceUtils.getDrawable(R.drawable.performer_crown_1_icon));
        }
        if (position == 3) {
            holder.mCrown.setImageDrawable(ResourceUtils.getDrawable(R.drawable.performer_crown_2_icon));
        }
        if (position == 5) {
            holder.mCrown.setImageDrawable(ResourceUtils.getDrawable(R.drawable.performer_crown_3_icon));
        }
    }

    /**
     * 获取tabs
     */
    private String buildTabs(PrePersonalEntity entity) {
        // Joins non-empty label contents with "/", adding the separator only once something is
        // already written. For example, A, empty, B gives A/B, and all-empty labels give an empty
        // string.
        StringBuffer stringBuffer = new StringBuffer("");
        int size = entity.lables.size();
        String content;
        for (int i = 0; i < size; i++) {
            content = entity.lables.get(i).content;
            if (!TextUtils.isEmpty(content)) {
                if (stringBuffer.length() > 0)
                    stringBuffer.append("/");
                stringBuffer.append(content);
            }
        }
        return stringBuffer.toString();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.person_bg)
        ImageView mBg;
        @BindView(R.id.person_avatar)
        ImageView mAvatar;
        @BindView(R.id.person_crown)
        ImageView mCrown;
        @BindView(R.id.person_name)
        TextView mName;
        @BindView(R.id.person_tabs)
        TextView mTabs;
        @BindView(R.id.parent_content)
        FrameLayout parentLayout;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }
}
