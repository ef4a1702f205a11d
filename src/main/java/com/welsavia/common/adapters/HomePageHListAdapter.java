/*
 * Supplies a list-style view with one row per tribe, showing the tribe's logo and a title cut to
 * six characters. getView inflates the row layout only when no recycled view is passed in, and it
 * attaches a ViewHolder as the view's tag so later calls reuse the views already looked up. Rows
 * read straight from the list given at construction, and the adapter keeps that reference rather
 * than copying the entries.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.entity.TribeEntity;
import com.welsavia.modules.base.BaseListAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomePageHListAdapter extends BaseListAdapter {

    private Context context;
    private List<TribeEntity> tribes;
    private ViewHolder viewHolder;

    public HomePageHListAdapter(Context context, List<TribeEntity> tribes) {
        this.context = context;
        this.tribes = tribes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return tribes != null ? tribes.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so an id follows the slot rather than the tribe if
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_page_tribe, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {

            // A recycled view already carries its holder in its tag, set when that view was first
            // inflated.
            viewHolder = (ViewHolder) view.getTag();
        }

        TribeEntity tribe = tribes.get(position);

        if (tribe != null) {

            // An empty logo or title skips the update, so a recycled row keeps whatever it showed
            // before for that field.
            if (!TextUtils.isEmpty(tribe.logo)) {

                ImageLoader.getInstance().displayImage(tribe.logo,viewHolder.mRoundImg);
            }

            if (!TextUtils.isEmpty(tribe.title)) {

                // Titles longer than six characters are shortened with an ellipsis
                if (tribe.title.length() > 6) {

                    // For example, a 13-character title keeps its first six characters followed by
                    // "...", while a title of exactly six characters is shown whole.
                    String title = tribe.title.substring(0, 6);
                    viewHolder.mTribeTitle.setText(String.format("%1$s...", title));

                } else {
                    viewHolder.mTribeTitle.setText(tribe.title);
                }
            }
        }

        return view;
    }

    /**
     * Holds one row's child views, filled by ButterKnife.bind through the matching ViewBinding
     * class, so getView does not search the layout on every call.
     */
    class ViewHolder {
        @BindView(R.id.content_layout)
        LinearLayout mContentLayout;
        @BindView(R.id.item_tribe_layout)
        View mRoundLayout;
        @BindView(R.id.item_tribe_img)
        RoundedImageView mRoundImg;
        @BindView(R.id.item_tribe_title)
        TextView mTribeTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
