/*
 * Shows applicants as a list of avatars only, one per row, loaded through ImageLoader into
 * recycled row views. The adapter keeps the list it is given and replaceItems refills that same
 * list in place, so the caller's reference always holds the current rows.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.views.CircleImageView;
import com.welsavia.modules.require.entity.ApplyEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ApplyRequireListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The caller's list, cleared and refilled by replaceItems.
     */
    private List<ApplyEntity> entities;
    private Context context;

    class Holder {
        @BindView(R.id.apply_user_avatar)
        CircleImageView mUserAvatar;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public ApplyRequireListAdapter(Context context, List<ApplyEntity> contents) {
        this.context = context;
        this.entities = contents;
        this.inflater = LayoutInflater.from(context);
    }

    public void replaceItems(List<ApplyEntity> items) {
        // A null argument leaves the current rows and the display unchanged.
        if (items != null) {
            entities.clear();
            entities.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 when the list is null or empty.
        return (this.entities != null && this.entities.size() > 0) ? this.entities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final Holder holder;

        // Reuses the Holder stored in the tag when a row is recycled; otherwise a new row is
        // inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_require_content_apply_list_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final ApplyEntity apply = entities.get(position);
        // A null entry leaves whatever avatar the recycled row showed before.
        if (apply != null) {
            ImageLoader.getInstance().displayImage(apply.avatar, holder.mUserAvatar);
        }
        return convertView;
    }
}
