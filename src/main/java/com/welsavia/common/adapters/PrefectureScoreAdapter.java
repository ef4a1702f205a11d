/*
 * Lists ScoreEntity values in a RecyclerView, one row each, showing a platform icon, the score,
 * and a jia text that is visible on every row except the last. The framework's create and bind
 * callbacks just delegate to createHolder and bindHolder. The score list is held by reference
 * rather than copied, and getItemCount needs it to be non-null.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.entity.ScoreEntity;

import java.util.List;

public class PrefectureScoreAdapter extends RecyclerView.Adapter {

    private List<ScoreEntity> scores;
    private Context context;
    private LayoutInflater inflater;

    public PrefectureScoreAdapter(List<ScoreEntity> scores, Context context) {
        this.scores = scores;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the row root in the XML are not applied.
        return new Holder(inflater.inflate(R.layout.item_prefecture_score, null));
    }

    public void bindHolder(Holder holder, int pos) {
        ScoreEntity score = scores.get(pos);
        if (score != null) {
            // The icon is cleared first, so a recycled row shows no icon when the platform is
            // empty or matches none of the four names.
            holder.img.setImageDrawable(null);
            if (!TextUtils.isEmpty(score.platform)) {
                // Names are matched exactly, and each known platform maps to its own drawable.
                if (score.platform.equals("时光网")) {
                    holder.img.setImageDrawable(ResourceUtils.getDrawable(R.drawable.mtime_icon));
                } else if (score.platform.equals("豆瓣")) {
                    holder.img.setImageDrawable(ResourceUtils.getDrawable(R.drawable.douban_icon));
                } else if (score.platform.equals("毒舌")) {
                    holder.img.setImageDrawable(ResourceUtils.getDrawable(R.drawable.dushe_icon));
                } else if (score.platform.equals("剧蟹")) {
                    holder.img.setImageDrawable(ResourceUtils.getDrawable(R.drawable.zhongchuang_icon));
                }
            }
            holder.score.setText(String.valueOf(score.score));
            // Only the final row hides jia; in a three-item list, positions 0 and 1 show it and
            // position 2 does not.
            if (pos == scores.size() - 1) {
                holder.jia.setVisibility(View.GONE);
            } else {
                holder.jia.setVisibility(View.VISIBLE);
            }
        }

    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.platform_img)
        ImageView img;
        @BindView(R.id.platform_txt)
        TextView score;
        @BindView(R.id.platform_jia)
        TextView jia;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

}
