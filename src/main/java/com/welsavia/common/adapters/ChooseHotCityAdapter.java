package com.welsavia.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsavia.R;

import java.util.List;

/**
 * Grid of city names (the hot cities, then the recent ones) in the city picker's header. The list
 * is held by reference, so names added to it later show after notifyDataSetChanged.
 */
public class ChooseHotCityAdapter extends BaseAdapter {

    private Context context;
    private List<String> cities;

    public ChooseHotCityAdapter(Context context, List<String> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities != null ? cities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_textview, parent, false);
        }
        view.setText(cities.get(position));
        return view;
    }
}
