/*
 * Backs a list view that shows one text row per image collection, filled with that entity's name.
 * The adapter keeps the list given to its constructor, not a copy. replaceItems and appendItems
 * change that same list in place and then tell the view to redraw. Rows are recycled: getView
 * inflates a view and binds a Hold only when no view is passed in, and otherwise reuses the Hold
 * stored in the view's tag.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.entity.ImageCollectionEntity;

import java.util.List;

/**
 * 照片集合名称列表
 */
public class ImageCollectionNameAdapter extends BaseAdapter {

    private Context context;
    private List<ImageCollectionEntity> items;
    private LayoutInflater inflater;

    public ImageCollectionNameAdapter(Context context, List<ImageCollectionEntity> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clearing happens before the null check, so passing null empties the list. For example, 5
     * items replaced by null leave getCount at 0, and the view is still notified.
     */
    public void replaceItems(List<ImageCollectionEntity> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Null is ignored without a redraw; otherwise the new items go after the current ones.
     */
    public void appendItems(List<ImageCollectionEntity> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so the same entity gets a different id once the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hold hold;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_image_collections_name, null);
            hold = new Hold(convertView);
            convertView.setTag(hold);
        } else {
            hold = (Hold) convertView.getTag();
        }

        ImageCollectionEntity entity = items.get(position);
        if (entity != null) {
            hold.mTvName.setText(entity.name);
        }
        return convertView;
    }


    class Hold {
        @BindView(R.id.tv_name)
        public TextView mTvName;

        public Hold(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
