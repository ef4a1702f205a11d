/*
 * Lists withdrawal records, reusing row views through a Holder kept in each view's tag. getView
 * writes each record's source, its creation time formatted as a date, and its amount into the
 * row's three text views. The entries list is held as passed in and is never changed here.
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
import com.welsavia.common.utils.DateUtils;
import com.welsavia.entity.WithDrawListEntity;

import java.util.List;

/**
 * 提现列表的适配器
 */

public class WithDrawAdapter extends BaseAdapter {
    private List<WithDrawListEntity.WithDrawEntity> entries;

    private LayoutInflater inflater;

    public WithDrawAdapter(Context context, List<WithDrawListEntity.WithDrawEntity> entries) {
        this.entries = entries;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // A null list reports zero rows, so the list never asks getItem or getView for a position.
        return (entries != null && entries.size() > 0) ? entries.size() : 0;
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
        Holder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the list supplies the row's layout parameters when it
            // attaches it.
            convertView = inflater.inflate(R.layout.item_withdraw, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The holder is reused, so each bound field is set again for every position.
        WithDrawListEntity.WithDrawEntity entity = entries.get(position);

        if (entity != null) {
            holder.mTvWithdrawType.setText(entity.source);
            holder.mTvWithDrawTime.setText(DateUtils.formatIsoDateString(entity.createTime));
            holder.mTvWithDrawMoney.setText(entity.amount);

        }
        return convertView;
    }

    class Holder {
        @BindView(R.id.tv_withdraw_type)
        public TextView mTvWithdrawType;

        @BindView(R.id.tv_withdraw_time)
        public TextView mTvWithDrawTime;

        @BindView(R.id.tv_withdraw_money)
        public TextView mTvWithDrawMoney;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
