/*
 * Shows payment history entries as list rows, one per PayHistoryEntity, for the wallet activity.
 * Rows are recycled through a Holder stored as the view tag. getView formats the entry's timestamp
 * and maps its type code to a title and a signed, coloured amount. replaceEntries and
 * appendEntries edit the constructor's list in place and then redraw.
 */
package com.welsavia.common.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DateUtils;
import com.welsavia.modules.wallet.MyWalletActivity;
import com.welsavia.modules.wallet.entity.PayHistoryEntity;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

public class PayHistoryAdapter extends BaseAdapter {
    private List<PayHistoryEntity> entries;
    private MyWalletActivity activity;

    private LayoutInflater inflater;

    private boolean loading = false;

    HashMap<Integer,Boolean> checkedStates = new HashMap<>();

    public PayHistoryAdapter(MyWalletActivity activity, List<PayHistoryEntity> entries) {
        this.activity = activity;
        this.entries = entries;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * A null argument keeps the current entries rather than clearing them.
     */
    public void replaceEntries(List<PayHistoryEntity> entries) {
        if (entries != null) {
            this.entries.clear();
            this.entries.addAll(entries);
            notifyDataSetChanged();
        }
    }

    public void appendEntries(List<PayHistoryEntity> entries) {
        if (entries != null) {
            this.entries.addAll(entries);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Zero for a null or empty list, otherwise its size.
        return entries != null && entries.size() > 0 ? entries.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pay_history, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A null entry is returned without refilling the row.
        PayHistoryEntity entry = entries.get(position);
        if (entry != null) {

            // createTime (ms) is shown as yyyy-MM-dd HH:mm:ss.
            try {
                holder.tv_time.setText(DateUtils.formatNormalized(entry.createTime,"yyyy-MM-dd HH:mm:ss"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //WTHD->提现
            //DEPO->保证金支出
            //RECH->账户充值
            //INCOME->需求收入
            //REFD->保证金退款
            //WTREFD->提现失败退款
            switch (entry.type){
                case "WTHD":
                    holder.tv_title.setText("提现");
                    holder.tv_money.setText(Html.fromHtml(  "<font color=\"#3c3c3c\">- " + entry.amount + "元</font>"));
                    break;
                case "DEPO":
                    holder.tv_title.setText("保证金支出");
                    holder.tv_money.setText(Html.fromHtml("<font color=\"#3c3c3c\">- " + entry.amount + "元</font>"));
                    break;
                case "RECH":
                    holder.tv_title.setText("账户充值");
                    holder.tv_money.setText(Html.fromHtml("<font color=\"#FFB30E\">+ " + entry.amount + "元</font>"));
                    break;
                case "INCOME":
                    holder.tv_title.setText("需求收入");
                    holder.tv_money.setText(Html.fromHtml("<font color=\"#FFB30E\">+ " + entry.amount + "元</font>"));
                    break;
                case "REFD":
                    holder.tv_title.setText("保证金退款");
                    holder.tv_money.setText(Html.fromHtml("<font color=\"#FFB30E\">+ " + entry.amount + "元</font>"));
                    break;
                case "WTREFD":
                    holder.tv_title.setText("提现失败退款");
                    holder.tv_money.setText(Html.fromHtml("<font color=\"#FFB30E\">+ " + entry.amount + "元</font>"));
                    break;
                // Unknown codes blank both views, so a recycled row keeps no earlier title or
                // amount.
                default:
                    holder.tv_title.setText("");
                    holder.tv_money.setText("");
                    break;
            }
        }

        return convertView;
    }


    /**
     * Holds the row's three text views; ButterKnife fills them in the constructor from the row
     * view.
     */
    class Holder {
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_money)
        TextView tv_money;


        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
