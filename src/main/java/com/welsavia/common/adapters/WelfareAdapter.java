/*
 * Backs a list of welfare entries, inflating the row layout only when no recycled view is given
 * and keeping its bound views in a WelfareViewHolder stored as the view's tag. getView fills a row
 * from the entry at its position with the image, the title and an optional validity date range,
 * then hides the title bar. replaceEntries and appendEntries change the shared list in place and
 * tell the list to redraw.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.DateUtils;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.WelfareEntity;

import java.util.List;

public class WelfareAdapter extends BaseAdapter {

    private Context context;
    /**
     * Both mutators clear or add to this exact list instance, so it must be modifiable, and the
     * caller's reference sees every change.
     */
    private List<WelfareEntity> entries;

    public WelfareAdapter(Context context, List<WelfareEntity> entries) {
        this.context = context;
        this.entries = entries;
    }


    /**
     * A null argument leaves the list empty, and the change notice is sent either way.
     */
    public void replaceEntries(List<WelfareEntity> entityList) {
        entries.clear();
        if (entityList != null)
            entries.addAll(entityList);
        notifyDataSetChanged();
    }

    /**
     * A null argument adds nothing but still sends a redraw notice.
     */
    public void appendEntries(List<WelfareEntity> entityList) {
        if (entityList != null)
            entries.addAll(entityList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WelfareViewHolder welfareViewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the list view supplies the row's layout parameters
            // when it attaches it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_welfare_layout, null);
            welfareViewHolder = new WelfareViewHolder(convertView);
            convertView.setTag(welfareViewHolder);
        } else welfareViewHolder = (WelfareViewHolder) convertView.getTag();
        WelfareEntity entity = entries.get(position);
        if (entity != null) {
            GlideImageUtils.loadHBigImg(entity.appImage, welfareViewHolder.mWelfareImgView);
            // The date line shows only when both dates exist; both formatted dates go into the
            // expiry_date_title string resource. Otherwise the line is hidden, so a reused row
            // does not keep another entry's dates.
            if (entity.createDate != null && entity.expireDate != null) {
                String startDate = DateUtils.formatIsoDateString(entity.createDate);
                String endDate = DateUtils.formatIsoDateString(entity.expireDate);
                welfareViewHolder.mWelfareExpiryDate.setText(ResourceUtils.getFormattedString
                        (R.string.expiry_date_title, startDate, endDate));

                welfareViewHolder.mWelfareExpiryDate.setVisibility(View.VISIBLE);
            } else welfareViewHolder.mWelfareExpiryDate.setVisibility(View.GONE);
            // A null title clears whatever text the reused view already holds.
            if (entity.title != null)
                welfareViewHolder.mWelfareTitle.setText(entity.title);
            else welfareViewHolder.mWelfareTitle.setText("");
        }
        // Runs for every row, including one whose entry is null, so the title bar is hidden in
        // every row this adapter returns.
        hideTitleLayout(welfareViewHolder);
        return convertView;
    }

    private void hideTitleLayout(WelfareViewHolder viewHolder) {
        viewHolder.mWelfareTitleLayout.setVisibility(View.GONE);
    }


    class WelfareViewHolder {

        @BindView(R.id.welfare_img_view)
        ImageView mWelfareImgView;
        @BindView(R.id.welfare_title)
        TextView mWelfareTitle;
        @BindView(R.id.welfare_expiry_date)
        TextView mWelfareExpiryDate;
        @BindView(R.id.item_welfare_layout)
        RelativeLayout mWelfareLayout;
        @BindView(R.id.item_welfare_title_layout)
        RelativeLayout mWelfareTitleLayout;

        public WelfareViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
