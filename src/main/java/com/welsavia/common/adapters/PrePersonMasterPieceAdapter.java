/*
 * Shows a person's masterpieces as a RecyclerView of image tiles, one row per entry.
 * setMasterpieces copies a list into the adapter's own list and refreshes. onCreateViewHolder and
 * onBindViewHolder hand off to createHolder and bindHolder, which load the cover and name and wire
 * taps. Taps on an image go to itemClickListener with the row position, and taps on the more area
 * go to moreClickListener. Both listeners must be assigned before the user can tap.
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
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.PrePersonDetailEntity;
import com.welsavia.modules.prefeture.ConfirmListener;
import com.welsavia.modules.prefeture.SelectListener;

import java.util.ArrayList;
import java.util.List;

public class PrePersonMasterPieceAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PrePersonDetailEntity.Masterpiece> masterpieces;
    /**
     * No setter exists for this listener, so callers assign the field directly; bindHolder's
     * more-area handler calls it without a null check.
     */
    public ConfirmListener moreClickListener;
    public SelectListener itemClickListener;

    public PrePersonMasterPieceAdapter(Context context) {
        this.context = context;
        masterpieces = new ArrayList<>();
    }

    /**
     * A null argument just empties the list, and the adapter never keeps the caller's list.
     */
    public void setMasterpieces(List<PrePersonDetailEntity.Masterpiece> masterpieces) {
        this.masterpieces.clear();
        if (masterpieces != null)
            this.masterpieces.addAll(masterpieces);
        notifyDataSetChanged();
    }

    public void setItemClickListener(SelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public Holder createHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_preperson_image_layout, null);
        return new Holder(view);
    }

    public void bindHolder(final Holder holder, final int position) {

        PrePersonDetailEntity.Masterpiece masterpiece = masterpieces.get(position);
        // A null entry skips the photo and more setup, so a recycled holder keeps its previous
        // row's content.
        if (masterpiece != null) {
            // True for each position below the list size: with size 3 and position 2, 3 <= 3
            // holds, so the photo layout is shown and the more layout hidden.
            if (position + 1 <= masterpieces.size()) {
                if (holder.mTvImageName.getVisibility() == View.GONE) {
                    holder.mTvImageName.setVisibility(View.VISIBLE);
                }
                GlideImageUtils.loadSmallImg(masterpiece.cover, holder.img);
                holder.mTvImageName.setText(masterpiece.name);

                // The click reports the position captured at bind time, not the holder's current
                // position.
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onSelected(position);
                    }
                });

                holder.moreLayout.setVisibility(View.GONE);
                holder.photoLayout.setVisibility(View.VISIBLE);
            } else {
                holder.moreLayout.setVisibility(View.VISIBLE);
                holder.photoLayout.setVisibility(View.GONE);
            }

        }

        // Set for every bound row, whichever branch ran above and even for a null entry.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreClickListener.onConfirm();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        // No extra more row is counted, unlike the stills adapter.
        return masterpieces == null ? 0 : masterpieces.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type arrives in createHolder's position parameter, which ignores it, so every
        // row gets the same layout.
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view)
        ImageView img;
        @BindView(R.id.tv_image_name)
        TextView mTvImageName;
        @BindView(R.id.more_layout)
        View moreLayout;
        @BindView(R.id.photo_layout)
        View photoLayout;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }
}
