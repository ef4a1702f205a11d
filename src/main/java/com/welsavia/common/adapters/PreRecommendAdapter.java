/*
 * Feeds an AdapterView with recommendation rows, each showing a cover image and an introduction as
 * title, with the time view always hidden. getView reuses convertView when given, keeping a
 * ButterKnife-bound ViewHolder in the view's tag, and sizes the image from the screen width on
 * every bind. The adapter keeps the list reference it is given rather than a copy, so
 * setRecommends clears and refills that same list.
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
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.PrefectureRecommendEntity;

import java.util.List;

public class PreRecommendAdapter extends BaseAdapter {
    private Context context;
    private List<PrefectureRecommendEntity> recommends;

    public PreRecommendAdapter(Context context, List<PrefectureRecommendEntity> recommendEntities) {
        this.context = context;
        // The caller's list is kept by reference, and setRecommends then needs it non-null because
        // it calls clear on it.
        this.recommends = recommendEntities;
    }

    public void setRecommends(List<PrefectureRecommendEntity> recommendEntities) {
        this.recommends.clear();
        if (recommendEntities != null)
            this.recommends.addAll(recommendEntities);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return recommends != null ? recommends.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return recommends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and given a ViewHolder in its tag, and a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PrefectureRecommendEntity entity = recommends.get(position);

        if (entity != null) {
            // An empty cover leaves whatever image the reused row already shows.
            if (!TextUtils.isEmpty(entity.cover)) {
                GlideImageUtils.loadHBigImg(entity.cover, holder.mImage);
            }
            if (!TextUtils.isEmpty(entity.introduction)) {
                holder.mTitle.setText(entity.introduction);
            } else {
                // Emptying the title stops a recycled row from showing the previous entry's text.
                holder.mTitle.setText("");
            }
            holder.mTime.setVisibility(View.GONE);
            resizeImage(holder);
        }
        return convertView;
    }

    private void resizeImage(ViewHolder holder) {
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) holder.mImage.getLayoutParams();
        // For a 1080-pixel screen, (1080 - 24) * 46 / 75 = 48576 / 75 = 647 after integer
        // truncation. The casts need context to be an Activity and the image to sit inside a
        // LinearLayout.
        params.height= (DeviceUtils.getScreenWidth((Activity) context)-24)*46/75;
        holder.mImage.setLayoutParams(params);
    }

    class ViewHolder {

        @BindView(R.id.movie_recommend_title)
        TextView mTitle;

        @BindView(R.id.movie_recommend_img)
        ImageView mImage;

        @BindView(R.id.movie_recommend_time)
        TextView mTime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
