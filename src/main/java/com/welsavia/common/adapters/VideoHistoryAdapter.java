/*
 * Shows the watch history in an AdapterView, with an edit mode in which every row shows a
 * selectable image that the user toggles. Selection lives in each VideoHistoryEntity's isSelected
 * flag. The adapter's editMode, allSelected and selectionChanged flags decide in getView whether
 * that flag is kept, forced to the select-all value or cleared. Each public setter changes these
 * flags and then calls notifyDataSetChanged, which re-runs getView for the visible rows. Clicks on
 * a row report toggles to an OnSelectChangeListener.
 */
package com.welsavia.common.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class VideoHistoryAdapter extends BaseAdapter
{
    private Activity                   context;
    /**
     * Owned by the adapter: setList and addList copy entries into it and do not keep the caller's
     * list.
     */
    private List<VideoHistoryEntity>          list;
    private boolean                           allSelected;
    /**
     * Only setAllSelected clears this flag. While it is false, edit-mode binds overwrite each
     * item's isSelected with allSelected. Once a click, setList, addList or setEditMode sets it,
     * the choices made per item are kept.
     */
    private boolean                   selectionChanged;
    private boolean                   editMode;
    private OnSelectChangeListener selectListener;
    
    @Override public Object getItem(int position) {
        return getEntity(position);
    }
    
    /**
     * The listener also gates toggling: both click handlers in getView do nothing while it is
     * null.
     */
    public void setOnSelectListener(OnSelectChangeListener listener) {
        this.selectListener = listener;
    }
    
    public VideoHistoryAdapter(Activity context) {
        this.context = context;
        list = new ArrayList<>();
    }
    
    /**
     * Rows bound in edit mode after this call take the given value as they scroll in, until the
     * next click or list change sets selectionChanged again.
     */
    public void setAllSelected(boolean allSelected) {
        this.selectionChanged = false;
        this.allSelected = allSelected;
        notifyDataSetChanged();
    }
    
    /**
     * Returns the backing list itself, so edits made through it show on screen only after the next
     * notifyDataSetChanged.
     */
    public List<VideoHistoryEntity> getList() {
        return list;
    }
    
    /**
     * Replaces the contents, leaves edit mode and resets select-all. A null argument just empties
     * the list.
     */
    public void setList(List<VideoHistoryEntity> list) {
        this.selectionChanged = true;
        this.editMode = false;
        allSelected = false;
        this.list.clear();
        if (null != list) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Appends entries and keeps edit mode and allSelected as they are. A null argument adds
     * nothing but still refreshes.
     */
    public void addList(List<VideoHistoryEntity> list) {
        this.selectionChanged = true;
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
    
    @Override public int getCount() {
        return list == null ? 0 : list.size();
    }
    
    public VideoHistoryEntity getEntity(int position) {
        // Returns null for any position at or past the end, which covers an empty list.
        return list != null && list.size() > 0 && list.size() > position ? list.get(position) : null;
    }
    
    @Override public long getItemId(int position) {
        return position;
    }
    
    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        
        // 判断当前position是否已经在缓存中
        
        ViewHolder selfHolder;
        // 2 判断是否添加到缓存
        if (convertView == null) {
            // 3 添加到缓存
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_history_layout, null);
            selfHolder = new ViewHolder(convertView);
            convertView.setTag(selfHolder);
        } else {
            
            // 4 直接从缓存器中取出View
            selfHolder = (ViewHolder) convertView.getTag();
        }
        // The stored position lets the click handlers check that their holder still shows their
        // row. Binds of a null item set no new handlers, so an older handler can remain, and this
        // test then stops it.
        selfHolder.setPosition(position);
        final VideoHistoryEntity item = list.get(position);
        
        if (item != null) {
            if (!StringUtils2.isEmpty(item.title)) {
                selfHolder.title.setText(item.title);
            } else {
                selfHolder.title.setText("");
            }
            GlideImageUtils.loadHBigImg(item.cover, selfHolder.imgCover);
            // Cleared first because a recycled view may still show an older row's time. Rows with
            // no playTime set nothing further.
            selfHolder.time.setText("");
            if (editMode) {
                selfHolder.selectedImg.setVisibility(View.VISIBLE);
                if (!StringUtils2.isEmpty(item.playTime)) {
                    String relativeTime = DateUtils.formatRelativeDate(item.playTime);
                    selfHolder.time
                              .setText(ResourceUtils.getFormattedString(R.string.last_time_enter, relativeTime));
                }
                // Right after setAllSelected, each edit-mode row is forced to the select-all
                // value. After any click or list change, the item's own flag is left alone.
                if (!selectionChanged) {
                    Logger.error("Rxupdata = ", "" + selectionChanged);
                    if (allSelected) {
                        item.isSelected = true;
                    } else {
                        item.isSelected = false;
                    }
                }
                
                if (item.isSelected && selfHolder.getPosition() == (position)) {
                    selfHolder.selectedImg.setSelected(true);
                } else {
                    selfHolder.selectedImg.setSelected(false);
                }
            } else {
                if (!StringUtils2.isEmpty(item.playTime)) {
                    String relativeTime = DateUtils.formatRelativeDate(item.playTime);
                    selfHolder.time.setText(ResourceUtils.getFormattedString(R.string.last_time, relativeTime));
                }
                // Outside edit mode the flag is wiped on every item that is bound, so leaving edit
                // mode drops the selection of each redrawn row.
                item.isSelected = false;
                selfHolder.selectedImg.setSelected(false);
                selfHolder.selectedImg.setVisibility(View.GONE);
            }
            
            // 选择状态
            selfHolder.selectedImg.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (selfHolder.getPosition() == (position) && null != selectListener) {
                        if (item.isSelected) {
                            selectionChanged = true;
                            item.isSelected = false;
                        } else {
                            selectionChanged = true;
                            item.isSelected = true;
                        }
                        selfHolder.selectedImg.setSelected(item.isSelected);
                        selectListener.onSelectChanged(position, item.isSelected);
                    }
                }
            });
            
            // 选择状态
            selfHolder.historyLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (selfHolder.getPosition() == (position) && null != selectListener) {
                        if (item.isSelected) {
                            selectionChanged = true;
                            item.isSelected = false;
                        } else {
                            selectionChanged = true;
                            item.isSelected = true;
                        }
                        
                        selfHolder.selectedImg.setSelected(item.isSelected);
                        selectListener.onSelectChanged(position, item.isSelected);
                    }
                }
            });
        }
        // set size
        setCoverSize(selfHolder.imgLayout);
        setWidthToScreen(selfHolder.historyLayout);
        return convertView;
    }
    
    /**
     * Sizes the cover box from the screen width using integer division. A 1080-pixel screen gives
     * a width of 1080*9/25 = 388 and a height of 388*16/27 = 229. The cast requires the view's
     * parent to be a LinearLayout.
     */
    private void setCoverSize(View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        int width = DeviceUtils.getScreenWidth(context);
        params.width = width * 9 / 25;
        params.height = params.width * 16 / 27;
        view.setLayoutParams(params);
    }
    
    /**
     * Stretches the row to the full screen width, with the same LinearLayout parent requirement.
     */
    private void setWidthToScreen(View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = DeviceUtils.getScreenWidth(context);
        view.setLayoutParams(params);
    }
    
    public interface OnSelectChangeListener {
        void onSelectChanged(int position, boolean selected);
    }
    
    /**
     * position holds the last row index that getView stored, and the click handlers read it.
     */
    public class ViewHolder
    {
        @BindView(R.id.history_img_layout) View      imgLayout;
        @BindView(R.id.history_img) ImageView imgCover;
        @BindView(R.id.history_title) TextView    title;
        @BindView(R.id.history_look_time) TextView    time;
        @BindView(R.id.history_layout) View      historyLayout;
        
        @BindView(R.id.history_selected_img) ImageView selectedImg;
        private                                     int       position;
        
        public void setPosition(int position) {
            this.position = position;
        }
        
        public int getPosition() {
            return position;
        }
        
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
        
    }
}
