/*
 * Binds watch-history entries to a RecyclerView, using the same row layout and edit-mode selection
 * rules as VideoHistoryAdapter. onCreateViewHolder inflates a row. onBindViewHolder fills that row
 * from the entity at its position and wires two click handlers, which flip the entity's isSelected
 * flag and report the change to the listener. The setters change editMode, allSelected and
 * selectionChanged before calling notifyDataSetChanged. During binding, these flags decide whether
 * an item's own selection is kept, forced or cleared.
 */
package com.welsavia.common.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DateUtils;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.VideoHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class VideoHistoryHeaderAdapter extends RecyclerView.Adapter<VideoHistoryHeaderAdapter.ViewHolder> {
    private Activity context;
    private List<VideoHistoryEntity> list;
    private boolean allSelected;
    /**
     * False only between setAllSelected and the next click, setList or setEditMode. While it is
     * false, edit-mode binds force each item's isSelected to allSelected.
     */
    private boolean selectionChanged;
    private boolean editMode;
    private OnSelectChangeListener selectListener;

    public void setOnSelectListener(OnSelectChangeListener listener) {
        this.selectListener = listener;
    }

    public VideoHistoryHeaderAdapter(Activity context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Rows bound in edit mode after this call take the given value, until a click or a list change
     * sets selectionChanged again.
     */
    public void setAllSelected(boolean allSelected) {
        this.selectionChanged = false;
        this.allSelected = allSelected;
        notifyDataSetChanged();
    }

    public List<VideoHistoryEntity> getList() {
        return list;
    }

    /**
     * Copies the entries into the adapter's own list, leaves edit mode and resets select-all. A
     * null argument empties the list.
     */
    public void setList(List<VideoHistoryEntity> list) {
        this.selectionChanged = true;
        allSelected = false;
        this.editMode = false;
        this.list.clear();
        if (null != list) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean mode) {
        this.selectionChanged = true;
        this.editMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public VideoHistoryHeaderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so layout attributes on the layout's root are not
        // applied.
        return new VideoHistoryHeaderAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_history_layout, null));
    }

    @Override
    public void onBindViewHolder(VideoHistoryHeaderAdapter.ViewHolder holder, int position) {
        // post is captured by the click handlers below. Binds of a null item leave older handlers
        // in place, and those handlers then hold a post that differs from the holder's newer
        // position.
        final int post = position;
        holder.setItemPosition(post);
        final VideoHistoryEntity item = list.get(post);
        if (item != null) {
            if (!StringUtils2.isEmpty(item.title)) {
                holder.title.setText(item.title);
            } else {
                holder.title.setText("");
            }
            GlideImageUtils.loadHBigImg(item.cover, holder.imgCover);
            Logger.error("selsectedPosition 1= ", item.isSelected + ", " + holder.getItemPosition() + ", " + post);
            if (editMode) {
                holder.selectedImg.setVisibility(View.VISIBLE);
                if (!StringUtils2.isEmpty(item.playTime)) {
                    String relativeTime = DateUtils.formatRelativeDate(item.playTime);
                    holder.time.setText(ResourceUtils.getFormattedString(R.string.last_time_enter, relativeTime));
                } else {
                    // Cleared here because a reused holder may still show the time of the row it
                    // held before.
                    holder.time.setText("");
                }
                // Right after setAllSelected, the item is forced to the select-all value.
                // Otherwise it keeps the value set by earlier clicks.
                if (!selectionChanged) {
                    Logger.error("Rxupdata = ", "" + selectionChanged);
                    if (allSelected) {
                        item.isSelected = true;
                    } else {
                        item.isSelected = false;
                    }
                }

                // The holder's position was set to post above, so during binding this test depends
                // only on item.isSelected.
                if (item.isSelected && holder.getItemPosition() == (post)) {
                    holder.selectedImg.setSelected(true);
                } else {
                    holder.selectedImg.setSelected(false);
                }
            } else {
                if (!StringUtils2.isEmpty(item.playTime)) {
                    String relativeTime = DateUtils.formatRelativeDate(item.playTime);
                    holder.time.setText(ResourceUtils.getFormattedString(R.string.last_time, relativeTime));
                } else {
                    holder.time.setText("");
                }
                // Outside edit mode the flag is wiped on each item that is bound, so leaving edit
                // mode discards the selections of redrawn rows.
                item.isSelected = false;

                holder.selectedImg.setSelected(false);
                holder.selectedImg.setVisibility(View.GONE);
            }

            // 选择状态
            holder.selectedImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Does nothing while no listener is registered, or when this handler's row is
                    // no longer the one the holder shows.
                    if (holder.getItemPosition() == (post) && null != selectListener) {
                        if (item.isSelected) {
                            selectionChanged = true;
                            item.isSelected = false;
                        } else {
                            selectionChanged = true;
                            item.isSelected = true;
                        }

                        holder.selectedImg.setSelected(item.isSelected);
                        selectListener.onSelectChanged(post, item.isSelected);
                    }
                }
            });

            // 选择状态
            holder.historyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.getItemPosition() == (post) && null != selectListener) {
                        if (item.isSelected) {
                            selectionChanged = true;
                            item.isSelected = false;
                        } else {
                            selectionChanged = true;
                            item.isSelected = true;
                        }

                        holder.selectedImg.setSelected(item.isSelected);
                        selectListener.onSelectChanged(post, item.isSelected);
                    }
                }
            });
        }
        // set size
        setCoverSize(holder.imgLayout);
        setWidthToScreen(holder.historyLayout);
    }

    /**
     * Uses integer division: a 1080-pixel screen gives a width of 1080*9/25 = 388 and a height of
     * 388*16/27 = 229. The cast requires a LinearLayout parent.
     */
    private void setCoverSize(View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        int width = DeviceUtils.getScreenWidth(context);
        params.width = width * 9 / 25;
        params.height = params.width * 16 / 27;
        view.setLayoutParams(params);
    }

    private void setWidthToScreen(View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = DeviceUtils.getScreenWidth(context);
        view.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns null for positions at or past the end, including on an empty list.
     */
    public VideoHistoryEntity getEntity(int position) {
        return list != null && list.size() > 0 && list.size() > position ? list.get(position) : null;
    }

    public interface OnSelectChangeListener {
        void onSelectChanged(int position, boolean selected);
    }

    /**
     * position is the row index that onBindViewHolder stored last, and the click handlers compare
     * against it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.history_img_layout)
        View imgLayout;
        @BindView(R.id.history_img)
        ImageView imgCover;
        @BindView(R.id.history_title)
        TextView title;
        @BindView(R.id.history_look_time)
        TextView time;
        @BindView(R.id.history_layout)
        View historyLayout;

        @BindView(R.id.history_selected_img)
        ImageView selectedImg;
        private int position;

        public void setItemPosition(int position) {
            this.position = position;
        }

        public int getItemPosition() {
            return position;
        }

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
