/*
 * Displays still images in a RecyclerView. Each cover is loaded as a small image, with its name
 * shown under it when there is one.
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
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.StillMasterPieceEntity;

import java.util.List;

public class PrePersonImageAdapter extends RecyclerView.Adapter<PrePersonImageAdapter.Holder> {
    /**
     * Held by reference from the constructor. The adapter has no methods that change it, so after
     * a caller changes it the list needs a refresh from outside.
     */
    private List<StillMasterPieceEntity> items;
    private Context context;

    public PrePersonImageAdapter(Context context, List<StillMasterPieceEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates a fresh row with no parent for each new holder.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_preperson_image_layout, null));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StillMasterPieceEntity imageEntity = items.get(position);
        GlideImageUtils.loadSmallImg(imageEntity.cover, holder.img);
        // The name view is made visible only for a non-empty name, and hidden otherwise.
        if (!StringUtils2.isEmpty(imageEntity.getName())) {
            holder.mTvImageName.setVisibility(View.VISIBLE);
            holder.mTvImageName.setText(imageEntity.getName());
        } else {
            holder.mTvImageName.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView uses these position-based ids only when the adapter has stable ids enabled.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        ImageView img;
        @BindView(R.id.tv_image_name)
        TextView mTvImageName;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
