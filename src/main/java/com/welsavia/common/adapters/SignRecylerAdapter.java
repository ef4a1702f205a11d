/*
 * Shows a row of sign-in days, one item per SignDateMoneyEntity. Each item shows either an image
 * for a checked-in day or the amount as "+money" text. Its date shows as the today label when it
 * matches the current day, or as month and day otherwise. The right connecting line is hidden on
 * the last item. setItems swaps in the caller's list and refreshes everything.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DateUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.entity.SignDateMoneyEntity;

import java.util.ArrayList;
import java.util.List;

public class SignRecylerAdapter extends RecyclerView.Adapter<SignRecylerAdapter.ViewHolder> {

    /**
     * Replaced by reference in setItems; a null list there makes getItemCount throw.
     */
    private List<SignDateMoneyEntity> items;
    private Context context;

    public SignRecylerAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setItems(List<SignDateMoneyEntity> items) {
        // Keeps the caller's list itself, not a copy, so later changes to that list appear only
        // after the next notify.
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_signin_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if (null == viewHolder) {
            return;
        }
        // The position stored here is compared just below, so that half of the test always holds
        // and only the last-item check decides the line's visibility.
        viewHolder.setBindPosition(position);
        SignDateMoneyEntity item = items.get(position);

        // The last item has no connecting line on its right
        if (viewHolder.getBindPosition() == position && position == items.size() - 1)
            viewHolder.rightLine.setVisibility(View.GONE);
        else
            viewHolder.rightLine.setVisibility(View.VISIBLE);
        // A null item leaves the recycled holder's date and money views showing whatever they were
        // last bound with.
        if (null != item) {
            // Visibility is set both ways on every bind so a recycled holder never shows both
            // views. An unchecked day with money 5 shows "+5".
            if (item.isCheckIn) {
                viewHolder.signMoneyImg.setVisibility(View.VISIBLE);
                viewHolder.signMoneyTxt.setVisibility(View.GONE);
            } else {
                viewHolder.signMoneyImg.setVisibility(View.GONE);
                viewHolder.signMoneyTxt.setVisibility(View.VISIBLE);
                viewHolder.signMoneyTxt.setText("+" + item.money);
            }
            // The today label appears only when the formatted check-in date string equals today's
            // formatted date exactly.
            String date = DateUtils.formatDay(System.currentTimeMillis());
            if(DateUtils.formatIsoDateString(item.checkInDate).equals(date)){
                viewHolder.signDate.setText(ResourceUtils.getString(R.string.today_title));
            }else {
                // date is reused to hold the month-day text, and checkInDate is turned into a
                // String before formatting.
                date = DateUtils.formatMonthDay(String.valueOf(item.checkInDate));
                viewHolder.signDate.setText(date);
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left_line)
        View leftLine;
        @BindView(R.id.right_line)
        View rightLine;
        @BindView(R.id.item_signin_date)
        TextView signDate;
        @BindView(R.id.item_signin_money_txt)
        TextView signMoneyTxt;
        @BindView(R.id.item_signin_money_img)
        ImageView signMoneyImg;
        @BindView(R.id.item_date_layout)
        LinearLayout dateLayout;
        @BindView(R.id.item_money_layout)
        RelativeLayout moneyLayout;

        /**
         * Position from the most recent bind, written by onBindViewHolder.
         */
        private int position;

        public void setBindPosition(int position) {
            this.position = position;
        }

        public int getBindPosition() {
            return position;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
