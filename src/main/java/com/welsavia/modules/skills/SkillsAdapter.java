/*
 * Backs the skill ListView. Each row shows a SkillEntity's name, a selected marker and a divider.
 * selectedNames is the list instance passed in by the caller, so names the caller adds later are
 * picked up on the next getView. updateSkills swaps the row data in place and asks the view to
 * redraw.
 */
package com.welsavia.modules.skills;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;

import java.util.ArrayList;
import java.util.List;

public class SkillsAdapter extends BaseAdapter {

    private  List<String> selectedNames=new ArrayList<>();
    private List<SkillEntity> skillList;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Both lists are kept by reference. skillList is later cleared and refilled in place, so it
     * must be a mutable list.
     */
    public SkillsAdapter(Context context, List<SkillEntity> skillList,List<String> selectedNames) {
        this.context = context;
        this.skillList = skillList;
        this.selectedNames=selectedNames;
        this.inflater = LayoutInflater.from(context);
    }
    /**
     * A null argument empties the rows instead of failing. Either way, notifyDataSetChanged
     * triggers a redraw.
     */
    public void updateSkills(List<SkillEntity> skillList1) {
        if(skillList1!=null){
            this.skillList.clear();
            this.skillList.addAll(skillList1);
            notifyDataSetChanged();
        }else{
            skillList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list.
        if (skillList != null && skillList.size() > 0) {
            return skillList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return skillList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Recycled rows reuse the Holder stored in their tag, which avoids repeated view binding.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_skill, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        SkillEntity entity = skillList.get(position);
        holder.mTvSkillName.setText(entity.name);
        // If the entity's name matches any selected name, the entity's flag is set to true. This
        // loop never sets it back to false.
        if (selectedNames.size()>0){
            for (String name:selectedNames) {
                if (name.equals(entity.name)){
                    entity.selected=true;
                }
            }
        }
        if (entity.selected) {
            holder.mTvSelected.setVisibility(View.VISIBLE);
        }else {
            holder.mTvSelected.setVisibility(View.GONE);
        }
        // Only the last row hides its divider. For example, with 3 items, position 2 gives 2 + 1
        // == 3, so the line is hidden.
        if (skillList.size() == position + 1) {
            holder.mTvLine.setVisibility(View.GONE);
        } else {
            holder.mTvLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class Holder {
        @BindView(R.id.tv_name)
        public TextView mTvSkillName;
        @BindView(R.id.tv_hasSelected)
        public ImageView mTvSelected;
        @BindView(R.id.tv_line)
        public View mTvLine;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
