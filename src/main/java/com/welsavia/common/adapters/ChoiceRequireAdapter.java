/*
 * Lists RequireEntity items with price (reward), deposit (margin), name and details, and lets the
 * user select at most one of them. toggleSelection flips one position, clears all others and
 * records selectedPosition; getView then draws a translucent overlay with cancel text and white
 * divider lines over the selected row, sized to the row's info block. getSelectedItem returns the
 * entry at selectedPosition, or null. replaceItems resets both pieces of selection state along
 * with the data.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.modules.require.entity.RequireEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @title 选择需求页面的适配器
 * @describe 选择需求页面的适配器
 */
public class ChoiceRequireAdapter extends BaseAdapter {
    private List<RequireEntity> requires;

    private LayoutInflater inflater;

    private Context context;
    /**
     * -1 means nothing is selected; toggleSelection and replaceItems keep it matching the single
     * true entry in checkedStates.
     */
    private int selectedPosition = -1;
    /**
     * Maps a position to whether its row is selected; getView adds a false entry the first time it
     * binds each position.
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<>();

    static class Holder {
        @BindView(R.id.layout_require_info)
        public LinearLayout mLayoutRequireInfo;
        @BindView(R.id.tv_price)
        public TextView mTvPrice;
        @BindView(R.id.tv_deposit_price)
        public TextView mTvDepositPrice;
        @BindView(R.id.tv_require_name)
        public TextView mTvRequireName;
        @BindView(R.id.tv_require_detail)
        public TextView mTvRequireDetail;
        @BindView(R.id.tv_choice_state)
        public TextView mTvChoiceState;
        @BindView(R.id.line1)
        public View line1;
        @BindView(R.id.line2)
        public View line2;
        @BindView(R.id.layout_choice_layer)
        public LinearLayout mLayoutChoiceLayer;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public ChoiceRequireAdapter(Context context, List<RequireEntity> data) {
        this.context = context;
        this.requires = data;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Unlike addItems, a null argument here still empties the list. Selection state is reset.
     */
    public void replaceItems(List<RequireEntity> popularVideo) {
        requires.clear();
        checkedStates.clear();
        selectedPosition = -1;
        if (popularVideo != null) {
            requires.addAll(popularVideo);
        }
        notifyDataSetChanged();
    }

    /**
     * 直接添加所有item
     */
    public void addItems(List<RequireEntity> items) {
        if (items != null) {
            requires.addAll(items);
            this.notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return (this.requires != null && this.requires.size() > 0) ? this.requires.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return requires.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The position must already have an entry from getView, since unboxing a missing one throws.
     * Example: with row 2 selected, toggling 4 sets 2 to false, 4 to true and selectedPosition to
     * 4; toggling 4 again clears it and sets selectedPosition to -1.
     */
    public void toggleSelection(int position) {
        boolean tempCheckState = checkedStates.get(position);
        for (int i = 0; i < checkedStates.size(); i++) {
            checkedStates.put(i, false);
        }
        checkedStates.put(position, tempCheckState ? false : true);
        if (!tempCheckState){
            selectedPosition = position;
        }else {
            selectedPosition = -1;
        }
        this.notifyDataSetChanged();
    }

    public RequireEntity getSelectedItem(){
        // Appending through addItems keeps the selected index pointing at the same entry, because
        // new rows go at the end.
        return selectedPosition==-1?null:requires.get(selectedPosition);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final Holder holder;

        if (convertView == null) {
            // 进入到方法体，说明convertView没有历史缓存
            convertView = inflater.inflate(R.layout.item_choice_require, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row is reset to the unselected look here; the selected branch below
            // paints over it when needed.
            holder = (Holder) convertView.getTag();

            // 初始化holder
            holder.mLayoutChoiceLayer.setVisibility(LinearLayout.GONE);
            holder.line1.setBackgroundColor(ResourceUtils.getColor(R.color.normalBlue));
            holder.line2.setBackgroundColor(ResourceUtils.getColor(R.color.normalBlue));
            holder.mTvChoiceState.setText(ResourceUtils.getString(R.string.click_choice));
        }
        final RequireEntity require = requires.get(position);

        //初始化checkedStates
        if (!checkedStates.containsKey(position)) {
            checkedStates.put(position, false);
        }

        // 设置选择层背景透明度
        holder.mLayoutChoiceLayer.getBackground().setAlpha(99);

        //判断选择层是否显示
        if (checkedStates.get(position)) {
            holder.mTvChoiceState.setText(ResourceUtils.getString(R.string.click_cancel));
            holder.line1.setBackgroundColor(ResourceUtils.getColor(R.color.normalWhite));
            holder.line2.setBackgroundColor(ResourceUtils.getColor(R.color.normalWhite));
            // 设置选择层高度
            syncLayerHeight(holder.mLayoutRequireInfo, holder.mLayoutChoiceLayer);
            holder.mLayoutChoiceLayer.setVisibility(LinearLayout.VISIBLE);
        } else {
            holder.mLayoutChoiceLayer.setVisibility(LinearLayout.GONE);
        }

        if (require != null) {
            // 价格
            holder.mTvPrice.setText(ResourceUtils.getString(R.string.price, require.reward));
            // 保证金
            holder.mTvDepositPrice.setText(ResourceUtils.getString(R.string.deposit_money, require.margin));
            // 需求名
            holder.mTvRequireName.setText(require.name);
            // 需求详情
            holder.mTvRequireDetail.setText(require.details);
        }
        return convertView;
    }



    /**
     * An info block with no measured height yet, as in a newly inflated row, is measured with
     * unspecified specs (0, 0) so it reports its natural height. For example, if that height is
     * 180 px, the overlay's height is set to 180 px.
     */
    private void syncLayerHeight(LinearLayout requireInfo, LinearLayout choiceLayer) {
        if (requireInfo.getMeasuredHeight() == 0) {
            requireInfo.measure(0, 0);
        }
        ViewGroup.LayoutParams params = choiceLayer.getLayoutParams();
        params.height = requireInfo.getMeasuredHeight();
        choiceLayer.setLayoutParams(params);
    }
}
