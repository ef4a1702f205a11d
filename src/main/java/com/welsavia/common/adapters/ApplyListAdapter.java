/*
 * Binds a list of ApplyEntity applicants to rows showing avatar, nickname, city, application date,
 * mobile, up to three work thumbnails and a radio button. What a row shows depends on
 * activity.type: type 2 uses a submission-date label and shows a clickable works count, and other
 * types hide that count. checkedStates maps row positions to radio state; getView fills it in, and
 * getCheckedItem reads it back. hasAccepted is taken from the first entry in replaceItems; when it
 * is set, radio buttons are hidden and only the first row carries the already-chosen mark.
 */
package com.welsavia.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DateUtils;
import com.welsavia.common.utils.FileOpener;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.views.CircleImageView;
import com.welsavia.modules.require.activity.ApplyListActivity;
import com.welsavia.modules.require.entity.ApplyEntity;
import com.welsavia.modules.require.entity.FileArtworkEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

public class ApplyListAdapter extends BaseAdapter {
    /**
     * Read for its type in getView and passed as the context to FileOpener and the click
     * listeners.
     */
    ApplyListActivity activity;

    private LayoutInflater inflater;

    /**
     * Holds the caller's list itself, so replaceItems and addItems change that same list in place.
     */
    private List<ApplyEntity> applyList;

    //是否已经选择过申请者了
    private boolean hasAccepted = false;

    /**
     * Caches the ButterKnife-bound row views; getView stores it as the row's tag so a recycled row
     * skips the view lookups.
     */
    class Holder {
        @BindView(R.id.user_avatar)
        CircleImageView user_avatar;
        @BindView(R.id.user_nickname)
        TextView user_nickname;
        @BindView(R.id.user_city)
        TextView user_city;
        @BindView(R.id.apply_date_label)
        TextView apply_date_label;
        @BindView(R.id.apply_date)
        TextView apply_date;
        @BindView(R.id.user_mobile)
        TextView user_mobile;
        @BindView(R.id.user_works_total)
        TextView user_works_total;
        @BindView(R.id.already_apply)
        TextView already_apply;
        @BindView(R.id.radio_btn)
        RadioButton radio_btn;

        @BindView(R.id.user_work1)
        ImageView user_work1;
        @BindView(R.id.user_work2)
        ImageView user_work2;
        @BindView(R.id.user_work3)
        ImageView user_work3;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public ApplyListAdapter(ApplyListActivity activity, List<ApplyEntity> contents) {
        this.activity = activity;
        this.applyList = contents;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Keys are row positions, not entries; replaceItems clears it but addItems does not, so
     * appended rows get new positions after the existing ones.
     */
    HashMap<Integer, Boolean> checkedStates = new HashMap<>();

    /**
     * 获取当前被选择的申请
     */
    public ApplyEntity getCheckedItem() {
        // Walks the recorded positions and returns a checked item, or null when none is
        // checked.
        for (Integer i : checkedStates.keySet()) {
            // The bound check skips positions recorded for a longer list; HashMap order is
            // unspecified, so the match found first in iteration order is the one returned.
            if (Boolean.TRUE.equals(checkedStates.get(i)) && i < getCount()) {
                return ((ApplyEntity) getItem(i));
            }
        }
        return null;
    }

    /**
     * 替换所有item
     */
    public void replaceItems(List<ApplyEntity> selectTagList) {
        if (selectTagList != null) {
            // Taken only from the first entry's flag; an empty list gives false, and for a list
            // whose entry 0 has hasAccepted true the whole list is treated as decided.
            hasAccepted = !selectTagList.isEmpty() && selectTagList.get(0).hasAccepted;
            applyList.clear();
            checkedStates.clear();
            applyList.addAll(selectTagList);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 直接添加所有item
     */
    public void addItems(List<ApplyEntity> items) {
        if (items != null) {
            applyList.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Yields 0 both for a null list and for an empty one.
        return (this.applyList != null && this.applyList.size() > 0) ? this.applyList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return applyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 加载该作品的缩略图
     */
    private void loadWorkThumbnail(FileArtworkEntity work, ImageView imageView) {
        // Only type "1" loads the url as an image; "2", "3" and "4" set fixed drawables, and any
        // other type leaves the slot empty, as getView cleared it.
        switch (work.type) {
            case "1":
                ImageLoader.getInstance().displayImage(work.url, imageView);
                break;
            case "2":
                imageView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.default_image_vedio));
                break;
            case "3":
                imageView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.default_image_music));
                break;
            case "4":
                imageView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.default_image_word));
                break;
        }
    }

    /**
     * 打开作品
     */
    public void openWork(FileArtworkEntity work) {
        // Hands the work's type and url to FileOpener, with the activity as context.
        FileOpener.open(activity, work.type, work.url);
    }


    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final Holder holder;

        // A null convertView means a new row is inflated and its Holder attached; otherwise the
        // Holder saved in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_apply_list_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final ApplyEntity apply = applyList.get(position);
        if (apply != null) {
            //头像
            ImageLoader.getInstance().displayImage(apply.avatar, holder.user_avatar);
            //昵称
            holder.user_nickname.setText(apply.nickName);
            //城市
            holder.user_city.setText(apply.city);
            //时间
            if (activity.type == 2)
            {
                holder.apply_date_label.setText("投稿日期：");
            }
            else
            {
                holder.apply_date_label.setText("报名日期：");
            }

            // A parse failure is logged, and the date text is cleared.
            try {
                holder.apply_date.setText(DateUtils.formatDate(apply.applyTime, "yyy-MM-dd"));
            } catch (ParseException e) {
                holder.apply_date.setText("");
                e.printStackTrace();
            }
            //    手机
            holder.user_mobile.setText(apply.mobile);

            //作品
            holder.user_work1.setImageDrawable(null);
            holder.user_work1.setOnClickListener(null);
            holder.user_work2.setImageDrawable(null);
            holder.user_work2.setOnClickListener(null);
            holder.user_work3.setImageDrawable(null);
            holder.user_work3.setOnClickListener(null);
            // The three slots were cleared above so that a recycled row keeps no thumbnail or
            // click handler from its previous entry.
            if (apply.works!=null) {
                // Only works at indices 0, 1 and 2 get a slot; with five works the last two are
                // not shown here but still count in the total below.
                for (int i = 0; i < apply.works.size(); i++) {
                    if (i == 0) {
                        loadWorkThumbnail(apply.works.get(i), holder.user_work1);
                        holder.user_work1.setOnClickListener(new WorkOneClickListener(this,apply));
                    }
                    if (i == 1) {
                        loadWorkThumbnail(apply.works.get(i), holder.user_work2);
                        holder.user_work2.setOnClickListener(new WorkTwoClickListener(this,apply));
                    }
                    if (i == 2) {
                        loadWorkThumbnail(apply.works.get(i), holder.user_work3);
                        holder.user_work3.setOnClickListener(new WorkThreeClickListener(this,apply));
                    }
                }
            }

            if (activity.type == 2)
            {
                holder.user_works_total.setVisibility(View.VISIBLE);
                // Shows the number of works, or 0 when the list is null.
                holder.user_works_total.setText(""+(apply.works != null ? apply.works.size() : 0));
                holder.user_works_total.setOnClickListener(new WorksCountClickListener(this,apply));
            }
            else
            {
                holder.user_works_total.setVisibility(View.INVISIBLE);
            }

            // 已选择过申请者时，只在第一项显示已选标记并隐藏单选按钮
            if (hasAccepted) {
                // Compares by reference, so only the object at index 0 gets the mark, even if
                // another entry is equal to it.
                if (applyList.get(0) == apply) {
                    holder.already_apply.setVisibility(View.VISIBLE);
                } else {
                    holder.already_apply.setVisibility(View.INVISIBLE);
                }
                holder.radio_btn.setVisibility(View.INVISIBLE);
            } else {
                holder.already_apply.setVisibility(View.INVISIBLE);

                holder.radio_btn.setVisibility(View.VISIBLE);
            }
            // A fresh listener is created on each bind so it carries this row's current position
            // and holder.
            holder.radio_btn.setOnClickListener(new RadioClickListener(this, position, holder));
            boolean res = false;
            // 默认状态下是每个checkbox都没有选中的
            if (checkedStates.get(position) != null && checkedStates.get(position) == true) {
                res = true;
            } else {
                checkedStates.put(position, false);
            }
            holder.radio_btn.setChecked(res);

            holder.user_avatar.setOnClickListener(new AvatarClickListener(this, apply));

            holder.user_works_total.setOnClickListener(new WorksTotalClickListener(this, apply));
        }
        return convertView;
    }
}
