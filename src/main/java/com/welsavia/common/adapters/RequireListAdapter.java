/*
 * Shows a list of requirement entries as rows built from the tab3_item layout, reusing recycled
 * rows through a Holder that ButterKnife binds once per inflated view. Callers hand in a list that
 * the adapter keeps and mutates in place: setEntities clears and refills it, addEntities appends
 * to it, and both trigger a redraw. Each row shows the reward, margin, title, details and a type
 * label. It also shows a deadline line, which is either a countdown of days or hours for status 1
 * or a fixed label for statuses 2 to 5.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DateUtils2;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.modules.require.entity.RequireEntity;

import java.text.ParseException;
import java.util.List;

public class RequireListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy, so it must be non-null and mutable for setEntities and
     * addEntities to work.
     */
    private List<RequireEntity> entities;

    public RequireListAdapter(Context context, List<RequireEntity> entities) {
        super();
        this.context = context;
        this.entities = entities;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the held list before copying, so passing the held list itself would leave it empty; a
     * null argument just empties the rows.
     */
    public void setEntities(List<RequireEntity> entities) {
        this.entities.clear();
        if (entities != null) {
            this.entities.addAll(entities);
        }
        this.notifyDataSetChanged();
    }

    public void addEntities(List<RequireEntity> entities) {
        if (entities != null) {
            this.entities.addAll(entities);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 for both a null and an empty list.
        return entities != null && entities.size() > 0 ? entities.size() : 0;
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
        Holder holder = null;
        View view = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.tab3_item, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder)view.getTag();
            // Statuses outside 1 to 5 leave the deadline untouched, so a recycled row is blanked
            // here to avoid showing the previous row's deadline text.
            holder.require_deadline.setText("");
        }
        RequireEntity entity = entities.get(position);
        if (entity != null) {
            holder.require_reward.setText(entity.reward+ "元");
            if (!TextUtils.isEmpty(entity.margin + "")) {
                holder.require_margin.setText("保证金" + entity.margin +"元");
            }
            holder.require_title.setText(entity.name);
            holder.require_details.setText(entity.details);
            if (entity.type == 1) {
                holder.require_type.setText("招募创作人");
            } else {
                holder.require_type.setText("征集作品");
            }
            if (entity.status == 1) {
                int time = 0;
                int timeHour = 0;
                String endText = "";
                try {
                    // A day difference of 0 switches to an hour count. For example, a deadline 5
                    // hours ahead gives 0 days and then shows over_hour with 5.
                    time = DateUtils2.daysBetween(System.currentTimeMillis(), entity.deadline);
                    if (time == 0) {
                        timeHour = DateUtils2.hoursBetween(System.currentTimeMillis(), entity.deadline);
                        endText = ResourceUtils.getString(R.string.over_hour, timeHour);
                    } else {
                        endText = ResourceUtils.getString(R.string.over_day, time);
                    }
                } catch (ParseException e) {
                    // On a parse failure endText stays empty, so the deadline line is shown blank.
                    e.printStackTrace();
                }
                holder.require_deadline.setText(endText);
            } else if (entity.status == 2) {
                holder.require_deadline.setText("已关闭");
            } else if (entity.status == 3) {
                if (entity.type == 1) {
                    holder.require_deadline.setText("已征用");
                } else {
                    holder.require_deadline.setText("已选稿");
                }
            } else if (entity.status == 4) {
                holder.require_deadline.setText("交易成功");
            } else if (entity.status == 5) {
                holder.require_deadline.setText("已过期");
            }
            // Hides the divider under the last row. The index comes from indexOf, which returns
            // the first element equal to this entity.
            if (entities.size() == (entities.indexOf(entity) +1)) {
                holder.tv_line.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_line.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    class Holder {

        @BindView(R.id.require_title)
        public TextView require_title;

        @BindView(R.id.require_reward)
        public TextView require_reward;

        @BindView(R.id.require_margin)
        public TextView require_margin;

        @BindView(R.id.require_details)
        public TextView require_details;

        @BindView(R.id.require_type)
        public TextView require_type;

        @BindView(R.id.require_deadline)
        public TextView require_deadline;

        @BindView(R.id.tv_line)
        public View tv_line;

        /**
         * Fills each annotated field with the view of that id inside the inflated row.
         */
        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
