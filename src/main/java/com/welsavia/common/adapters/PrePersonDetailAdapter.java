/*
 * Backs a ListView of related articles, each row showing a cover, a title and a friendly publish
 * time. Rows are reused through the convertView tag, which holds a Holder whose views ButterKnife
 * binds once, at inflation. setItems replaces the content and addItems appends to it, and both
 * refresh the list.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DateUtils;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.InformationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关资讯
 * ListView
 */
public class PrePersonDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Created by the constructor and filled by copying, so a caller's list is never kept.
     */
    private List<InformationEntity> items;
    private LayoutInflater inflater;

    public PrePersonDetailAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    public void setItems(List<InformationEntity> items) {
        this.items.clear();
        if (items != null)
            this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(List<InformationEntity> items) {
        if (items != null)
            this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for a position outside the list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row indexes, so they shift when rows are inserted before them.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its Holder is stored as the tag, while a recycled row takes
        // the Holder back from its tag. That tag must therefore always be a Holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_relevant_information_layout, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        InformationEntity item = items.get(position);
        // A null entry leaves the recycled row's old content in place.
        if (item != null) {
            // An empty title, or a publishTime of 0 or less, clears the view's current text.
            if (!TextUtils.isEmpty(item.title)) {
                holder.mTitle.setText(item.title);
            } else {
                holder.mTitle.setText("");
            }

            if (item.publishTime > 0) {
                holder.mTime.setText(DateUtils.getFriendlyTime(item.publishTime));
            } else {
                holder.mTime.setText("");
            }
            // The cover is loaded on every bind, even when the title or time is empty.
            GlideImageUtils.loadSmallImg(item.cover, holder.mImg);
        }
        return convertView;
    }

    class Holder {
        @BindView(R.id.img_relevant_info)
        ImageView mImg;
        @BindView(R.id.title_relevant_info)
        TextView mTitle;
        @BindView(R.id.time_relevant_info)
        TextView mTime;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
