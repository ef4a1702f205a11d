/*
 * Shows StillMasterPieceEntity covers as one image per row, loaded through
 * GlideImageUtils.loadSmallImg. The adapter keeps the caller's list itself, not a copy. Changes to
 * that list show once the caller notifies this adapter.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.StillMasterPieceEntity;

import java.util.List;

public class ImageViewAdapter extends RecyclerView.Adapter {
    private List<StillMasterPieceEntity> images;
    private Context context;
    public ImageViewAdapter(Context context, List<StillMasterPieceEntity> images) {
        this.context = context;
        this.images = images;
    }
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        ImageView img;
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }


    public Holder createHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout attributes on the item's root view aren't applied.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image_layout, null));
    }

    public void bindHolder(Holder holder, int position) {
        // Reads the entity at the row's index and uses only its cover.
        GlideImageUtils.loadSmallImg(images.get(position).cover, holder.img);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return images ==null?0:images.size();
    }
}
