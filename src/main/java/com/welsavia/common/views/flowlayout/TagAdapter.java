package com.welsavia.common.views.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the tags of a TagFlowLayout: one view per item, made by getView.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    /**
     * Null is taken as an empty list.
     */
    public TagAdapter(List<T> datas) {
        mTagDatas = datas != null ? datas : new ArrayList<T>();
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * The view for one tag; parent is the layout it will be added to.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
