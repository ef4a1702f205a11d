/*
 * Shows a ListView of cities, with a letter header above the first city of each initial. getView
 * compares the first letter of the current city's pinyin with that of the previous city and shows
 * the header only when the two differ. Headers group correctly only when the given list is ordered
 * by pinyin initial. The list is used by reference, as passed in.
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
import com.welsavia.common.utils.PinyinUtils;
import com.welsavia.entity.CityEntity;

import java.util.List;

public class ChooseCityAdapter extends BaseAdapter {

    private Context context;
    private List<CityEntity> cities;
    private ViewHolder holder;

    public ChooseCityAdapter(List<CityEntity> cities, Context context) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities != null ? cities.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_all_city, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Example: for Beijing, Baoding, Changsha, row 0 gets header B, row 1 gets none, and row 2
        // gets header C.
        if (i >= 0) {
            holder.city.setText(cities.get(i).name);
            String currentStr = PinyinUtils.getFirstLetter(cities.get(i).pinyin);
            // The first row is compared against a single space, so it gets a header unless
            // getFirstLetter returns a space.
            String previewStr = (i - 1) >= 0 ? PinyinUtils.getFirstLetter(cities.get(i - 1).pinyin) : " ";
            if (!previewStr.equals(currentStr)) {
                holder.title_layout.setVisibility(View.VISIBLE);
                holder.title.setText(currentStr);
            } else {
                // The header is hidden explicitly, because a recycled row may still be showing the
                // header from an earlier city.
                holder.title_layout.setVisibility(View.GONE);
            }
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.all_city_content)
        TextView city;
        @BindView(R.id.all_city_header)
        TextView title;
        @BindView(R.id.all_city_layout)
        View title_layout;

        public ViewHolder(View contentView) {
            ButterKnife.bind(this, contentView);
        }
    }

}
