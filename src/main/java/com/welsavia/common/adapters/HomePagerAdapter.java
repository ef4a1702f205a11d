/*
 * Feeds a list-style view with information items, each shown as an author avatar and name, a
 * friendly publish time, a cover image and a title. setData replaces the contents of the list
 * instance passed to the constructor, and addData appends to it. Each change is followed by
 * notifyDataSetChanged so the view redraws. getView reuses rows through a tagged Holder and sizes
 * each cover to the full screen width at a 25:14 ratio.
 */
package com.welsavia.common.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.InformationEntity;

import java.util.List;

public class HomePagerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<InformationEntity> informations;

    /**
     * The given list is kept and changed in place by setData and addData, so it needs to be
     * non-null and support clear and addAll.
     */
    public HomePagerAdapter(Context context, List<InformationEntity> informations) {
        this.context = context;
        this.informations = informations;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<InformationEntity> informations) {

        // The list is cleared before the null check, so setData(null) empties the view.
        this.informations.clear();
        if (informations != null) {

            this.informations.addAll(informations);
        }

        notifyDataSetChanged();
    }

    public void addData(List<InformationEntity> informations) {

        // A null batch is ignored, and no redraw is requested.
        if (informations != null) {

            this.informations.addAll(informations);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return informations.size();
    }

    @Override
    public Object getItem(int position) {
        return informations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Holder holder;
        if (view == null) {

            view = inflater.inflate(R.layout.item_home_pager, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else {

            // A recycled row's holder is read back from the tag set when the row was inflated.
            holder = (Holder) view.getTag();
        }

        // The position is set on every bind because a recycled row can now show a different item.
        holder.setPosition(position);

        InformationEntity information = informations.get(position);

        if (information != null) {

            // Both casts need the context to be an Activity. With a 1080-pixel-wide screen, the
            // height is 1080 * 14 / 25 = 604 after integer division.
            int imgWidth = DeviceUtils.getScreenWidth((Activity) context);
            int imgHeight = DeviceUtils.getScreenWidth((Activity) context) * 14 / 25;

            GlideImageUtils.loadHBigImg(information.cover, holder.mImg);

            // The text is set to an empty string explicitly, so a recycled row does not keep the
            // previous item's author or title.
            if (!TextUtils.isEmpty(information.author)) {
                holder.mUserName.setText(information.author);
            } else {
                holder.mUserName.setText("");
            }

            if (!TextUtils.isEmpty(information.title)) {
                holder.mTitle.setText(information.title);
            } else {
                holder.mTitle.setText("");
            }

            GlideImageUtils.displayCircle(holder.mUserAvatar, information.avatar);

            // A publish time of zero or less is treated as unknown and shows blank text.
            if (information.publishTime > 0) {

                holder.mTime.setText(DateUtils.getFriendlyTime(information.publishTime));
            } else {
                holder.mTime.setText("");
            }

            resizeImage(holder, imgWidth, imgHeight);
        }

        return view;
    }

    /**
     * 改变图片长宽
     * @param width
     * @param height
     */
    private void resizeImage(Holder holder, int width, int height) {

        // This cast relies on the image's parent being a LinearLayout. The params object is
        // changed in place and then set back, which makes the view lay out again with the new
        // size.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mImg.getLayoutParams();
        params.height = height;
        params.width = width;

        holder.mImg.setLayoutParams(params);
    }

    class Holder {

        private int position;

        @BindView(R.id.home_user_avatar)
        ImageView mUserAvatar;
        @BindView(R.id.home_user_name)
        TextView mUserName;
        @BindView(R.id.home_time)
        TextView mTime;
        @BindView(R.id.home_img)
        ImageView mImg;
        @BindView(R.id.home_title)
        TextView mTitle;

        public void setPosition(int position) {
            this.position = position;
        }

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
