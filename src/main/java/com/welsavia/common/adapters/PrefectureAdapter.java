/*
 * Renders prefecture entries as ListView rows: each row gets a hot or new tag, a title, a cover
 * image, like and dislike percentages, the average of the entry's platform scores and one line of
 * label chips. getView reuses rows through a ViewHolder kept in the row's tag, and it rebinds
 * every part so recycled rows keep nothing stale. The list given to the constructor is shared, not
 * copied: setData empties and refills it in place, appendData adds to it, and both then refresh
 * the view. Binding also writes the computed average back into the entity's avgScores.
 */
package com.welsavia.common.adapters;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lankton.flowlayout.FlowLayout;

import com.welsavia.R;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.NumberUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.PrefectureEntity;
import com.welsavia.entity.ScoreEntity;

import java.util.List;

public class PrefectureAdapter extends BaseAdapter {

    /**
     * The caller's list, changed in place by setData and appendData; getCount treats null as
     * empty, but the other methods use it directly.
     */
    private List<PrefectureEntity> entities;
    private boolean dataReady;
    private Activity activity;
    private int type = -1;

    public PrefectureAdapter(Activity activity, List<PrefectureEntity> datas, int type) {
        this.entities = datas;
        this.activity = activity;
        this.type = type;
    }

    /**
     * Clearing comes first, so a null or empty argument leaves the adapter showing nothing.
     */
    public void setData(List<PrefectureEntity> entities) {
        dataReady = true;
        this.entities.clear();
        if (entities != null && entities.size() > 0) {
            this.entities.addAll(entities);

        }
        notifyDataSetChanged();
    }

    public void appendData(List<PrefectureEntity> entities) {
        if (entities != null && entities.size() > 0) {
            this.entities.addAll(entities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities != null ? entities.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the ListView has none to recycle; the holder is kept in
        // the view's tag so later calls skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_prefecture_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setPosition(position);

        PrefectureEntity entity = entities.get(position);
        if (entity != null) {
            // Hot takes precedence when both flags are set; otherwise the tag is hidden with GONE
            // so a recycled row does not keep the previous entry's icon.
            if (entity.isHot && holder.getPosition() == position) {
                holder.mTag.setVisibility(View.VISIBLE);
                holder.mTag.setImageDrawable(ResourceUtils.getDrawable(R.drawable.icon_tribe_hot));
            } else if (entity.isNew && holder.getPosition() == position) {
                holder.mTag.setVisibility(View.VISIBLE);
                holder.mTag.setImageDrawable(ResourceUtils.getDrawable(R.drawable.icon_tribe_new));
            } else {
                holder.mTag.setVisibility(View.GONE);
            }


            holder.mPreTitle.setText(entity.name != null ? entity.name : "");

            GlideImageUtils.loadVBigImg(entity.cover, holder.mImgView);

            // Percentages are computed only when at least one count is positive, so total is never
            // zero here; with 3 likes and 1 dislike, toPercent gets (3, 4) and (1, 4), and each
            // double result is shown with a percent sign appended.
            if (entity.likeCount > 0 || entity.dislikeCount > 0) {
                int total = entity.likeCount + entity.dislikeCount;
                double like = NumberUtils.toPercent(entity.likeCount, total);
                holder.mPreLike.setText(ResourceUtils.getFormattedString(R.string.pre_like, like + "%"));
                double unlike = NumberUtils.toPercent(entity.dislikeCount, total);
                holder.mPreUnlike.setText(ResourceUtils.getFormattedString(R.string.pre_unlike, unlike + "%"));
            } else {
                holder.mPreLike.setText(ResourceUtils.getFormattedString(R.string.pre_like, "0%"));
                holder.mPreUnlike.setText(ResourceUtils.getFormattedString(R.string.pre_unlike, "0%"));
            }

            // scores must not be null here. The average is the plain sum of all entries divided by
            // their count through divideRounded, so scores of 8.0, 7.5 and 9.0 pass (24.5, 3);
            // INVISIBLE rather than GONE keeps the layout's space when there are no scores.
            if (entity.scores.size() > 0) {
                holder.mScoreLayout.setVisibility(View.VISIBLE);

                int num = 0;
                double count = 0;
                for (ScoreEntity score : entity.scores) {
                    num++;
                    count += score.score;
                }
                double scores = NumberUtils.divideRounded(count, num);
                holder.mPreScore.setText(String.valueOf(scores));
                entity.avgScores = scores;
            } else {
                holder.mScoreLayout.setVisibility(View.INVISIBLE);
            }

            // Old chips are removed on every bind, even when the entry has no labels, because the
            // row may be recycled.
            holder.mTips.removeAllViews();
            if (entity.lables != null && entity.lables.size() > 0) {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                bindTips(entity, holder);
            }

        }

        adjustImageSize(holder);

        return convertView;
    }

    /**
     * Sizes the cover from the screen width using integer arithmetic: the width is four fifteenths
     * of the screen and the height seven fifths of the width, so a 1080-pixel screen gives 288 by
     * 403. The cast requires the image's parent to be a RelativeLayout.
     */
    private void adjustImageSize(ViewHolder holder) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mImgView.getLayoutParams();
        layoutParams.width = DeviceUtils.getScreenWidth(activity) * 4 / 15;
        layoutParams.height = layoutParams.width * 7 / 5;
        holder.mImgView.setLayoutParams(layoutParams);
    }

    /**
     * The fields are filled by the ViewBinding through ButterKnife.bind; position records the last
     * list position bound to this row.
     */
    public class ViewHolder {
        @BindView(R.id.line_info)
        View mLineInfo;
        @BindView(R.id.pre_like_layout)
        LinearLayout mLikeLayout;
        @BindView(R.id.pre_lable)
        FlowLayout mTips;
        @BindView(R.id.pre_score_layout)
        RelativeLayout mScoreLayout;

        @BindView(R.id.pre_tag)
        ImageView mTag;//hot ,new
        @BindView(R.id.pre_title)
        TextView mPreTitle;//片名
        @BindView(R.id.pre_movie_score)
        TextView mPreScore;//电影分数
        @BindView(R.id.pre_img)
        public ImageView mImgView;
        @BindView(R.id.pre_like)
        TextView mPreLike;//点赞数目
        @BindView(R.id.pre_unlike)
        TextView mPreUnlike;
        @BindView(R.id.img_layout)
        View imgLayout;

        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }

    }

    /**
     * Adds one chip per label, in list order, to the holder's FlowLayout; each TextView is
     * inflated against mTips with attachToRoot false, so it takes the FlowLayout's layout params
     * but is added explicitly afterwards.
     */
    private void bindTips(PrefectureEntity entity, ViewHolder holder) {
        int Len = entity.lables.size();
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        for (int i = 0; i < Len; i++) {
            TextView mText = (TextView) layoutInflater.inflate(R.layout.item_textview,
                    holder.mTips, false);

            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mText.setTextColor(ResourceUtils.getColor(R.color.color_666666));

            // Padding is given in raw pixels, unlike the text size above, so it does not scale
            // with screen density.
            mText.setPadding(10, 2, 10, 2);
            mText.setBackground(ResourceUtils.getDrawable(R.drawable.bg_white_round_gray_2dp));
            mText.setLines(1);
            mText.setGravity(Gravity.CENTER);
            mText.setText(entity.lables.get(i).content);

            holder.mTips.addView(mText);
        }
        holder.mTips.specifyLines(1);

    }
}
