/*
 * Shows movie photos in a RecyclerView. Each cell is a third of the screen width less a 15-pixel
 * margin, and its height is scaled to keep the photo's aspect ratio. The list passed to the
 * constructor is held, not copied, so setPhotos and addPhotos change the caller's list. Binding
 * sizes the cell, starts the image load through GlideImageUtils and hooks a click that reports the
 * bound position to the registered listener.
 */
package com.welsavia.common.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.MoviePhotoEntity;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder>{

    private Context context;
    private List<MoviePhotoEntity> photoList;
    private LayoutInflater inflater;
    private List<Integer> itemHeights;

    /**
     * context must be an Activity, because setPhotoSize casts it to read the screen width.
     */
    public PhotoAdapter(List<MoviePhotoEntity> photos, Context context) {
        photoList = photos;
        this.context = context;
        inflater = LayoutInflater.from(context);
        itemHeights = new ArrayList<>();
    }

    public void setPhotos(List<MoviePhotoEntity> photos) {
        photoList.clear();
        if (photos != null) {
            photoList.addAll(photos);
        }
        notifyDataSetChanged();
    }

    public void addPhotos(List<MoviePhotoEntity> photos) {
        if (photos != null) {
            photoList.addAll(photos);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    @Override
    public PhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoAdapter.ViewHolder(inflater.inflate(R.layout.item_photo_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoAdapter.ViewHolder holder, final int position) {
        // Appends one random height from 200 to 499 only when the list has no entry at this
        // position yet, so rebinding a row adds nothing.
        if (itemHeights.size() <= position) {
            itemHeights.add(200 + (int) (Math.random() * 300));
        }
        setPhotoSize(holder, photoList.get(position));
        holder.photoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time, and a listener must be set before any
                // click.
                listener.onItemClick(v, position);
            }
        });
    }

    /**
     * 设置电影详情图片模式
     */
    private void setPhotoSize(PhotoAdapter.ViewHolder holder, MoviePhotoEntity entity) {
        // Example: a 1080-pixel screen gives (1080 - 15) / 3.0 = 355.0.
        double newWidth = (DeviceUtils.getScreenWidth((Activity) context) - 15) / 3.0;
        double newHeight;
        // A width of 0 skips the division below and makes the cell square.
        if (entity.width == 0) {
            newHeight = newWidth;
        } else if (entity.width > newWidth || entity.width < newWidth) {
            newHeight = (newWidth * entity.height) / entity.width;
        } else {
            newHeight = entity.height;
        }
        ViewGroup.LayoutParams params = holder.photoLayout.getLayoutParams();
        params.height = (int) newHeight;
        params.width = (int) newWidth;
        holder.photoLayout.setLayoutParams(params);
        // The image is loaded only for a positive size, so a zero or negative height leaves the
        // cell without an image.
        if (newWidth > 0 && newHeight > 0) {
            Logger.error("newHeight...", newHeight + ", " + newWidth);
            GlideImageUtils.loadImgSetWH(entity.image, holder.photoImg, (int) newWidth, (int) newHeight);
        }
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo_img)
        ImageView photoImg;

        @BindView(R.id.photo_layout)
        View photoLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
