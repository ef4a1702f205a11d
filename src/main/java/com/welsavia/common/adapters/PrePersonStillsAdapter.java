/*
 * Shows a person's stills as image tiles, with one extra more tile at the end of the RecyclerView.
 * getItemCount adds one row past the list, and bindHolder picks the layout by position. A position
 * inside the list shows that still and reports taps to itemClickListener, while the last position
 * shows the more layout and reports taps to moreClickListener. Both listeners are set through
 * setters and called without null checks, so they must be set before rows can be tapped.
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

public class PrePersonStillsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PrePersonDetailEntity.Stills> stills;
    private SelectListener itemClickListener;
    private ConfirmListener moreClickListener;

    public PrePersonStillsAdapter(Context context) {
        this.context = context;
        stills = new ArrayList<>();
    }

    /**
     * Copies into the adapter's own list. A null argument leaves it empty, which still yields the
     * single more row.
     */
    public void setStills(List<PrePersonDetailEntity.Stills> stills) {
        this.stills.clear();
        if (stills != null)
            this.stills.addAll(stills);
        notifyDataSetChanged();
    }

    public void setMoreClickListener(ConfirmListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setItemClickListener(SelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public Holder createHolder(ViewGroup parent, int position) {
        // Inflating against parent without attaching lets the row root take RecyclerView layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_preperson_image_layout, parent, false);
        return new Holder(view);
    }

    public void bindHolder(Holder holder, final int position) {
        // With 3 stills, positions 0 to 2 give 1..3 <= 3 and show photos, while position 3 gives 4
        // <= 3, which is false, and shows the more tile.
        if (position + 1 <= stills.size() && stills.size() > 0) {
            holder.photoLayout.setVisibility(View.VISIBLE);
            holder.moreLayout.setVisibility(View.GONE);
            GlideImageUtils.displayImage(stills.get(position).image, holder.img);

            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onSelected(position);
                }
            });
        } else {
            holder.photoLayout.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.VISIBLE);
            // The more listener is only set in this branch. A holder later rebound as a photo
            // keeps it, but its more layout is then gone.
            holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moreClickListener.onConfirm();
                }
            });
        }


    }



    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        // The + 1 is the trailing more tile, so an empty list still shows one row.
        return stills == null ? 0 : stills.size() + 1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
