/*
 * Backs the photo grid. It keeps the photo list, with the camera tile expected at index 0, and a
 * map from position to selected flag that bindHolder fills with false for each newly seen
 * position. Taps on a photo's icon toggle its flag under the single-mode and limit rules and
 * report the count to PhotoWallActivity. Taps on the image open a preview, and the camera tile
 * calls openCamera. addPhoto and movePhoto keep the flags aligned with their photos, and
 * getSelectedPhotos turns the flags back into photos.
 */
package com.welsavia.common.utils.photo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.PhotoPreviewLauncher;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.entity.PhotoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoWallAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private PhotoWallActivity activity;

    private ArrayList<PhotoEntity> photos;
    /**
     * Keyed by adapter position, not by photo, so any change in list order must remap it, as
     * addPhoto and movePhoto do.
     */
    private Map<Integer, Boolean> selectedMap = new HashMap<>();

    private int selectedCount;          //已选择的照片数量
    private int selectLimit;            //选择照片的最大数量
    private boolean singleMode;         //单选or多选


    public PhotoWallAdapter(PhotoWallActivity activity, ArrayList<PhotoEntity> photos) {
        this.activity = activity;
        this.photos = photos;
        inflater = LayoutInflater.from(activity);
    }

    public List<PhotoEntity> getSelectedPhotos() {
        // Returns null, not an empty list, when selectedCount is zero; otherwise photos come in
        // the map's key iteration order, for keys whose flag is true.
        List<PhotoEntity> selectedPhotos = null;
        if (selectedCount != 0) {
            selectedPhotos = new ArrayList<>();
            for (int position : selectedMap.keySet()) {
                if (selectedMap.get(position)) {
                    selectedPhotos.add(photos.get(position));
                }
            }
        }
        return selectedPhotos;
    }

    /**
     * [将新照片插入到列表的第二个位置]
     */
    public void addPhoto(PhotoEntity photoEntity) {
        // Index 0 holds the camera tile, so new photos go at 1, and the list must already have one
        // item. Flags from 1 on move up one with their photos. Rebinding from 1 refreshes
        // positions captured by listeners: with 5 items after the add, rows 1 to 4 are rebound.
        photos.add(1, photoEntity);
        Map<Integer, Boolean> shifted = new HashMap<>();
        for (Map.Entry<Integer, Boolean> entry : selectedMap.entrySet()) {
            shifted.put(entry.getKey() >= 1 ? entry.getKey() + 1 : entry.getKey(), entry.getValue());
        }
        selectedMap = shifted;
        notifyItemInserted(1);
        notifyItemRangeChanged(1, getItemCount() - 1);
    }

    /**
     * [拖拽的时候移动两个Item的位置]
     */
    public void movePhoto(int fromPosition, int toPosition) {
        // Called per step as items are dragged. The flags move with their photos. The range
        // rebind refreshes captured positions, so a move from 2 to 5 rebinds rows 2 to 5, which is
        // 4 items.
        PhotoEntity entity = photos.get(fromPosition);
        photos.remove(fromPosition);
        photos.add(toPosition, entity);
        boolean movedSelected = Boolean.TRUE.equals(selectedMap.get(fromPosition));
        // Each flag between the two positions takes its neighbour's flag one step toward
        // toPosition. Moving 2 to 5 copies 3 to 2, 4 to 3 and 5 to 4, then puts the moved flag at
        // 5. Missing keys count as false.
        int step = fromPosition < toPosition ? 1 : -1;
        for (int i = fromPosition; i != toPosition; i += step) {
            selectedMap.put(i, Boolean.TRUE.equals(selectedMap.get(i + step)));
        }
        selectedMap.put(toPosition, movedSelected);

        notifyItemMoved(fromPosition, toPosition);
        notifyItemRangeChanged(fromPosition < toPosition ? fromPosition : toPosition, Math.abs(fromPosition - toPosition) + 1);
    }

    public void removePhoto(int fromPosition) {

    }


    public void setSelectLimit(int count) {
        this.selectLimit = count;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    private void clearSelection() {
        // Only the values of existing keys are replaced, which leaves the map's structure
        // unchanged, so calling put while iterating keySet is allowed; each cleared row is
        // redrawn.
        for (Integer key : selectedMap.keySet()) {
            if (selectedMap.get(key)) {
                selectedMap.put(key, false);
                notifyItemChanged(key);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder(((Holder) holder), position);
    }


    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_photo_wall, null));
    }

    public void bindHolder(final Holder holder, final int position) {
        // Ensures a flag exists for this position, so the unboxing get calls below and in the
        // click listener never meet a missing key.
        if (!selectedMap.containsKey(position)) {
            selectedMap.put(position, false);
        }
        if (holder == null)
            return;
        final PhotoEntity photo = photos.get(position);
        if (photo != null) {
            // The camera tile hides the selection icon and uses the image view's click to open the
            // camera.
            if (photo.isCamera) {
                holder.mIvSelectedIcon.setVisibility(View.GONE);
                holder.mIvGalleryImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.picker_ic_camera_n));
                holder.mIvGalleryImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.openCamera();
                    }
                });
            } else {
                ImageLoader.getInstance().displayImage("file:///" + photos.get(position).path, holder.mIvGalleryImage);
                // The path is stored in the view tag and read back on click, then passed with the
                // view and the transition name to the preview launcher for the shared-element
                // transition.
                holder.mIvGalleryImage.setTag(photos.get(position).path);
                holder.mIvGalleryImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = (String) v.getTag();
                        PhotoPreviewLauncher.startPhotoPreview(activity, holder.mIvGalleryImage, url,
                                ResourceUtils.getString(R.string.transition_photos));
                    }
                });

                holder.mIvSelectedIcon.setVisibility(View.VISIBLE);
                holder.mIvSelectedIcon.setTag(position);
                holder.mIvSelectedIcon.setSelected(selectedMap.get(position));
                holder.mIvSelectedIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time, which is why insertions and moves
                        // rebind the shifted rows.
                        int key = position;
                        // In single mode every selected flag is cleared first, so the toggle below
                        // always turns this one on and the count is fixed at 1.
                        if (singleMode) {
                            clearSelection();
                            selectedCount = 1;
                            activity.updateSelectedCount(1);
                        } else {
                            // Deselecting lowers the count. Selecting is refused once the count
                            // reaches the limit: with a limit of 9 and 9 chosen, a tap on an
                            // unselected photo shows a toast and returns before the flag or count
                            // changes.
                            if (selectedMap.get(key)) {
                                selectedCount--;
                            } else {
                                //如果选择的图片达到了上限，则不允许继续选择
                                if (selectedCount >= selectLimit) {
                                    ToastUtils.show("您只能选择" + selectLimit + "张图片!");
                                    return;
                                } else {
                                    selectedCount++;
                                }
                            }
                            activity.updateSelectedCount(selectedCount);
                        }
                        // The flag flips only after the count is updated, and notifyItemChanged
                        // redraws the icon's selected state from the map.
                        selectedMap.put(key, !selectedMap.get(key));
                        notifyItemChanged(key);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return photos != null ? photos.size() : 0;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_gallery_image)
        public ImageView mIvGalleryImage;
        @BindView(R.id.iv_delete_icon)
        public ImageView mIvSelectedIcon;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
