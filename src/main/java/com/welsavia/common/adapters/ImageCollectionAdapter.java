/*
 * Shows collections three to a row: each list item is one row of up to three collections, and each
 * collection is drawn as a cell with a cover, a name and a selection marker. The row list is the
 * one given to the constructor; replaceRows or setEntries refill it in place, and appendRows or
 * addEntries extend it. Tapping a cell opens ImageCollectionsActivity for the collection stored on
 * that cell, passing the uid and type set beforehand through the setters.
 */
package com.welsavia.common.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.entity.ImageCollectionEntity;
import com.welsavia.modules.user.ImageCollectionsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageCollectionAdapter extends BaseAdapter {
    /**
     * Each inner list is one row; only its first three entries get a cell.
     */
    private List<List<ImageCollectionEntity>> rows;
    private LayoutInflater inflater;
    /**
     * Selection state per cell, created as false on the cell's first bind and kept across later
     * binds while scrolling.
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
    private Activity activity;
    /**
     * uid and collectionType go with every opened collection; they are null and false unless the
     * setters run before a tap.
     */
    private String uid;
    private boolean collectionType = false;
    /**
     * Final, so setDatas clears and refills this list rather than replacing it.
     */
    private final List<ImageCollectionEntity> collections = new ArrayList<ImageCollectionEntity>();
    private DisplayImageOptions imageOptions;

    public ImageCollectionAdapter(Activity activity, ArrayList<List<ImageCollectionEntity>> rows) {
        this.activity = activity;
        this.rows = rows;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Clears first, so a null argument leaves no rows; the constructor's list is emptied as well,
     * since it is the same object.
     */
    public void replaceRows(List<List<ImageCollectionEntity>> collectionRows) {
        rows.clear();
        if (null != collectionRows) {
            rows.addAll(collectionRows);
        }
        this.notifyDataSetChanged();
    }

    /**
     * A null argument is ignored and no refresh happens; otherwise the rows go to the end, so 4
     * rows plus 2 give positions 0 to 5.
     */
    public void appendRows(List<List<ImageCollectionEntity>> collectionRows) {
        if (null != collectionRows) {
            rows.addAll(collectionRows);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Alias for replaceRows; addEntries below is the same for appendRows.
     */
    public void setEntries(List<List<ImageCollectionEntity>> collectionRows) {
        replaceRows(collectionRows);
    }

    public void addEntries(List<List<ImageCollectionEntity>> collectionRows) {
        appendRows(collectionRows);
    }

    /**
     * The collections in list order, the same items the rows hold.
     */
    public void setDatas(List<ImageCollectionEntity> items) {
        collections.clear();
        if (items != null) {
            collections.addAll(items);
        }
    }

    /**
     * Appends without clearing; a null argument is ignored.
     */
    public void addDatas(List<ImageCollectionEntity> items) {
        if (items != null) {
            collections.addAll(items);
        }
    }

    /**
     * Options for the cover images; null uses the loader's defaults.
     */
    public void setImageOptions(DisplayImageOptions imageOptions) {
        this.imageOptions = imageOptions;
    }

    /**
     * One list item per row; zero for a null or empty row list.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (rows != null && rows.size() > 0) {
            count = rows.size();
        }

        return count;
    }

    /**
     * Returns a whole row, a list of collections, not a single collection.
     */
    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCollectionType(boolean collectionType) {
        this.collectionType = collectionType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_products, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            // A recycled view may come from a row with more filled cells, so all three cells are
            // hidden and unselected before bindRow shows only the cells this row fills.
            holder.mLayoutFirstProducts.setVisibility(View.GONE);
            holder.mLayoutSecondProducts.setVisibility(View.GONE);
            holder.mLayoutThirdProducts.setVisibility(View.GONE);


            holder.mCbFirstProducts.setSelected(false);
            holder.mCbSecondProducts.setSelected(false);
            holder.mCbThirdProducts.setSelected(false);
        }
        List<ImageCollectionEntity> list = rows.get(position);
        // The selection markers are hidden on every bind, whatever selected state bindRow applies
        // to them.
        holder.mCbFirstProducts.setVisibility(View.GONE);
        holder.mCbSecondProducts.setVisibility(View.GONE);
        holder.mCbThirdProducts.setVisibility(View.GONE);

        // A null or empty row leaves every cell in its reset state.
        if (null != list && list.size() > 0) {
            bindRow(list, position, holder);


        }
        // Each listener reads the collection from its cell's tag at click time, so it opens
        // whatever bindRow last stored there.
        holder.mLayoutFirstProducts.setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View view) {
                                                               openCollection((ImageCollectionEntity) view.getTag());
                                                           }
                                                       }
        );

        holder.mLayoutSecondProducts.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                openCollection((ImageCollectionEntity) view.getTag());
                                                            }
                                                        }
        );

        holder.mLayoutThirdProducts.setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View view) {
                                                               openCollection((ImageCollectionEntity) view.getTag());
                                                           }
                                                       }
        );

        return convertView;
    }

    // Each row shows up to three collections; checked states are keyed by position * 3 + column
    private void bindRow(List<ImageCollectionEntity> row, int position, Holder holder) {
        // For example, the middle cell of row 2 uses key 2 * 3 + 1 = 7. Only indices 0 to 2 match
        // a case, and a null entry skips its cell.
        for (int i = 0; i < row.size(); i++) {
            if (!checkedStates.containsKey(position * 3 + i)) {
                checkedStates.put(position * 3 + i, false);
            }

            switch (i) {
                case 0:
                    if (null != row.get(i)) {
                        holder.mLayoutFirstProducts.setVisibility(View.VISIBLE);
                        holder.mLayoutFirstProducts.setTag(row.get(i));
                        // The tag set just above is what the click listener opens; imageOptions is
                        // passed on every load.
                        ImageLoader.getInstance().displayImage(row.get(i).cover, holder.mIvFirstProducts, imageOptions);
                        holder.mCbFirstProducts.setSelected(checkedStates.get(position * 3 + i));
                        holder.mTvFirstProductName.setText(row.get(i).name);

                    }
                    break;

                case 1:
                    if (null != row.get(i)) {
                        holder.mLayoutSecondProducts.setVisibility(View.VISIBLE);
                        holder.mLayoutSecondProducts.setTag(row.get(i));
                        ImageLoader.getInstance().displayImage(row.get(i).cover, holder.mIvSecondProducts, imageOptions);
                        holder.mCbSecondProducts.setSelected(checkedStates.get(position * 3 + i));
                        holder.mTvSecondProductName.setText(row.get(i).name);
                    }
                    break;

                case 2:
                    if (null != row.get(i)) {
                        holder.mLayoutThirdProducts.setVisibility(View.VISIBLE);
                        holder.mLayoutThirdProducts.setTag(row.get(i));
                        ImageLoader.getInstance().displayImage(row.get(i).cover, holder.mIvThirdProducts, imageOptions);
                        holder.mCbThirdProducts.setSelected(checkedStates.get(position * 3 + i));
                        holder.mTvThirdProductName.setText(row.get(i).name);
                    }
                    break;
            }
        }
    }

    /**
     * Puts uid, the boolean collectionType under "type" and the collection's id under
     * "product_collections_id"; entity must be non-null.
     */
    private void openCollection(ImageCollectionEntity entity) {
        Intent intent = new Intent(activity, ImageCollectionsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("type", collectionType);
        intent.putExtra("product_collections_id", entity.id);

        activity.startActivity(intent);
    }


    class Holder {
        @BindView(R.id.iv_first_products)
        public ImageView mIvFirstProducts;
        @BindView(R.id.tv_first_products_name)
        public TextView mTvFirstProductName;
        @BindView(R.id.cb_first_products)
        public TextView mCbFirstProducts;
        @BindView(R.id.layout_first_products)
        public RelativeLayout mLayoutFirstProducts;

        @BindView(R.id.iv_second_products)
        public ImageView mIvSecondProducts;
        @BindView(R.id.tv_second_products_name)
        public TextView mTvSecondProductName;
        @BindView(R.id.cb_second_products)
        public TextView mCbSecondProducts;

        @BindView(R.id.layout_second_products)
        public RelativeLayout mLayoutSecondProducts;

        @BindView(R.id.iv_third_products)
        public ImageView mIvThirdProducts;
        @BindView(R.id.tv_third_products_name)
        public TextView mTvThirdProductName;
        @BindView(R.id.cb_third_products)
        public TextView mCbThirdProducts;

        @BindView(R.id.layout_third_products)
        public RelativeLayout mLayoutThirdProducts;

        /**
         * ButterKnife binds all twelve annotated views, four per cell, by id from the row layout.
         */
        public Holder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
