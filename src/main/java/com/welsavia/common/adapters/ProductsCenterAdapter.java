/*
 * Shows products in a list where each row holds up to three products side by side, each slot with
 * a cover image, a title and a check mark. The outer list is the rows and each inner list is one
 * row's products. Tapping a slot opens the product detail screen. Tapping a check mark posts a
 * ProductEvent on the event bus and flips that slot's entry in a per-slot map, refusing to add
 * when AppState.selectedChoices already holds three. In edit mode, binding also re-checks any
 * product whose id appears in AppState.selectedChoices.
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
import com.welsavia.common.event.ProductEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.config.AppState;
import com.welsavia.entity.ProductsEntity;
import com.welsavia.modules.service.ProductsDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductsCenterAdapter extends BaseAdapter {

    /**
     * Backing rows; getView draws inner indexes 0 to 2 only, so a fourth product in a row is never
     * drawn. The list given to the constructor is kept, not copied, so replaceProducts and
     * appendProducts change the caller's list too.
     */
    private List<List<ProductsEntity>> products;
    private LayoutInflater inflater;
    /**
     * Check state per slot, keyed by row * 3 + slot (row 2, slot 1 gives key 7). Entries are
     * created lazily by bindProducts and read by toggleSelection.
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
    private Activity activity;
    /**
     * Decides whether check marks are visible and whether bindProducts re-applies AppState
     * selections.
     */
    private boolean editMode = false;
    private DisplayImageOptions imageOptions;

    public ProductsCenterAdapter(Activity activity, List<List<ProductsEntity>> products) {
        this.activity = activity;
        this.products = products;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * 替换数据
     */
    public void replaceProducts(List<List<ProductsEntity>> products) {
        // Check state is cleared together with the rows because its keys are positions, which
        // point at different products after a replacement; a null argument leaves the list empty.
        this.products.clear();
        checkedStates.clear();
        if (products != null) {
            this.products.addAll(products);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void appendProducts(List<List<ProductsEntity>> products) {
        // Check state is kept here, since existing rows keep their positions and new rows get
        // fresh, higher keys; null input is ignored and triggers no refresh.
        if (products != null) {
            this.products.addAll(products);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null or empty backing list reports zero rows.
        return products != null && products.size() > 0 ? products.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Same as replaceProducts, including the reset of check state.
     */
    public void setData(List<List<ProductsEntity>> rows) {
        replaceProducts(rows);
    }

    /**
     * Same as appendProducts.
     */
    public void add(List<List<ProductsEntity>> rows) {
        appendProducts(rows);
    }

    /**
     * Options for the cover images; null uses the loader's defaults.
     */
    public void setImageOptions(DisplayImageOptions imageOptions) {
        this.imageOptions = imageOptions;
    }

    /**
     * true shows the rows with their check marks, for picking (see setEditMode).
     */
    public void setDisplayType(boolean selectable) {
        setEditMode(selectable);
    }

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean edit) {
        // Does not call notifyDataSetChanged, so rows already on screen change only when they are
        // next bound.
        this.editMode = edit;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // A fresh view binds its views through Holder and stores it as the tag, so later recycles
        // skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_products, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            // A recycled view still shows the previous row's slots; hiding all three first means a
            // row with fewer products does not leave stale slots, since bindProducts re-shows only
            // the slots it fills.
            holder.mLayoutFirstProducts.setVisibility(View.GONE);
            holder.mLayoutSecondProducts.setVisibility(View.GONE);
            holder.mLayoutThirdProducts.setVisibility(View.GONE);
        }

        final List<ProductsEntity> mProducts = products.get(position);
        // Check mark visibility is set on every bind because a recycled view may come from the
        // other mode.
        if (editMode) {
            holder.mCbFirstProducts.setVisibility(View.VISIBLE);
            holder.mCbSecondProducts.setVisibility(View.VISIBLE);
            holder.mCbThirdProducts.setVisibility(View.VISIBLE);
        } else {
            holder.mCbFirstProducts.setVisibility(View.GONE);
            holder.mCbSecondProducts.setVisibility(View.GONE);
            holder.mCbThirdProducts.setVisibility(View.GONE);
        }
        // For a null or empty row nothing is bound, so a recycled view shows no slots at all.
        if (mProducts != null && mProducts.size() > 0) {
            bindProducts(mProducts, position, holder);
        }

        // 点击事件
        holder.mLayoutFirstProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product is read from the tag that bindProducts set, so the listener always
                // acts on what the slot currently shows, not on a captured value.
                ProductsEntity product = (ProductsEntity) holder.mLayoutFirstProducts.getTag();
                if (product != null) {
                    openDetail(product);
                }
            }
        });
        holder.mLayoutSecondProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductsEntity product = (ProductsEntity) holder.mLayoutSecondProducts.getTag();
                if (product != null) {
                    openDetail(product);
                }
            }
        });
        holder.mLayoutThirdProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductsEntity product = (ProductsEntity) holder.mLayoutThirdProducts.getTag();
                if (product != null) {
                    openDetail(product);
                }
            }
        });

        // 选择事件
        holder.mCbFirstProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are replaced on every bind so a recycled view's check marks use this
                // row's position; slots are 0, 1 and 2 from left to right.
                toggleSelection(position, 0, holder.mCbFirstProducts);
            }
        });
        holder.mCbSecondProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(position, 1, holder.mCbSecondProducts);
            }
        });
        holder.mCbThirdProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(position, 2, holder.mCbThirdProducts);
            }
        });
        return convertView;
    }

    /**
     * 绑定数据
     */
    private void bindProducts(List<ProductsEntity> mProducts, int position, Holder holder) {
        // Loops over the row's products; a null entry leaves its slot hidden, but its check-state
        // key is still created.
        for (int i = 0; i < mProducts.size(); i++) {
            //初始化未被勾选状态
            if (!checkedStates.containsKey(position * 3 + i)) {
                checkedStates.put(position * 3 + i, false);
            }
            switch (i) {
                case 0:
                    if (mProducts.get(i) != null) {
                        holder.mLayoutFirstProducts.setVisibility(View.VISIBLE);
                        holder.mLayoutFirstProducts.setTag(mProducts.get(i));
                        ImageLoader.getInstance().displayImage(mProducts.get(i).cover, holder.mIvFirstProducts, imageOptions);
                        // The stored state is applied first; in edit mode a product found in
                        // AppState.selectedChoices is then forced on and written back as true, so
                        // a later tap treats it as checked and posts code "6".
                        holder.mCbFirstProducts.setSelected(checkedStates.get(position * 3 + i));
                        holder.mTvFirstProductName.setText(mProducts.get(i).title);
                        if (editMode && isSelected(mProducts.get(i))) {
                            holder.mCbFirstProducts.setSelected(true);
                            checkedStates.put(position * 3 + i, true);
                        }
                    }
                    break;
                case 1:
                    if (mProducts.get(i) != null) {
                        holder.mLayoutSecondProducts.setVisibility(View.VISIBLE);
                        holder.mLayoutSecondProducts.setTag(mProducts.get(i));
                        ImageLoader.getInstance().displayImage(mProducts.get(i).cover, holder.mIvSecondProducts, imageOptions);
                        holder.mCbSecondProducts.setSelected(checkedStates.get(position * 3 + i));
                        holder.mTvSecondProductName.setText(mProducts.get(i).title);
                        if (editMode && isSelected(mProducts.get(i))) {
                            holder.mCbSecondProducts.setSelected(true);
                            checkedStates.put(position * 3 + i, true);
                        }
                    }
                    break;
                case 2:
                    if (mProducts.get(i) != null) {
                        holder.mLayoutThirdProducts.setVisibility(View.VISIBLE);
                        holder.mLayoutThirdProducts.setTag(mProducts.get(i));
                        ImageLoader.getInstance().displayImage(mProducts.get(i).cover, holder.mIvThirdProducts, imageOptions);
                        holder.mCbThirdProducts.setSelected(checkedStates.get(position * 3 + i));
                        holder.mTvThirdProductName.setText(mProducts.get(i).title);
                        if (editMode && isSelected(mProducts.get(i))) {
                            holder.mCbThirdProducts.setSelected(true);
                            checkedStates.put(position * 3 + i, true);
                        }
                    }
                    break;
            }

        }

    }

    /**
     * 切换选择状态
     */
    private void toggleSelection(int position, int which, TextView checkView) {
        // Reads the slot's state and the product at the same row and slot index. Checked: posts a
        // ProductEvent with code "6" and clears the mark. Unchecked: posts code "5" and sets the
        // mark, unless three choices already exist. Example: key 5 (row 1, slot 2) is false and
        // two choices exist, so "5" is posted and the key becomes true; with three choices a toast
        // appears and nothing changes.
        boolean checked = checkedStates.get(position * 3 + which);
        ProductsEntity entity = products.get(position).get(which);
        if (checked) {
            EventBusUtils.post(new ProductEvent(entity.id, entity.cover,
                    "6"));
            checkView.setSelected(false);
        } else {
            if (AppState.selectedChoices.size() >= 3) {
                ToastUtils.show(ResourceUtils.getString(R.string.can_only_choice_three_products));
                // Returning here skips the flip below, so the slot stays unchecked.
                return;
            }
            EventBusUtils.post(new ProductEvent(entity.id, entity.cover,
                    "5"));
            checkView.setSelected(true);
        }
        checkedStates.put(position * 3 + which, !checked);
    }

    /**
     * 进入详情
     */
    private void openDetail(ProductsEntity entity) {
        // The detail screen gets only the product id, under the extra key "product_id".
        Intent intent = new Intent(activity, ProductsDetailActivity.class);
        intent.putExtra("product_id", entity.id);
        activity.startActivity(intent);
    }

    /**
     * 判断产品是否被选择
     */
    private boolean isSelected(ProductsEntity entity) {
        // Linear scan of the shared selections, matching by id with equals; false for no
        // selections or a null product.
        if (AppState.selectedChoices.size() == 0 || entity == null) {
            return false;
        }

        boolean flag = false;
        for (ProductEvent choiceEntity : AppState.selectedChoices) {
            if (choiceEntity.id.equals(entity.id)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Holds the twelve views of one item_products row, four per slot (container, cover, check
     * mark, name), bound by ButterKnife.
     */
    class Holder {
        @BindView(R.id.layout_first_products)
        public RelativeLayout mLayoutFirstProducts;
        @BindView(R.id.iv_first_products)
        public ImageView mIvFirstProducts;
        @BindView(R.id.cb_first_products)
        public TextView mCbFirstProducts;
        @BindView(R.id.tv_first_products_name)
        public TextView mTvFirstProductName;

        @BindView(R.id.layout_second_products)
        public RelativeLayout mLayoutSecondProducts;
        @BindView(R.id.iv_second_products)
        public ImageView mIvSecondProducts;
        @BindView(R.id.cb_second_products)
        public TextView mCbSecondProducts;
        @BindView(R.id.tv_second_products_name)
        public TextView mTvSecondProductName;

        @BindView(R.id.layout_third_products)
        public RelativeLayout mLayoutThirdProducts;
        @BindView(R.id.iv_third_products)
        public ImageView mIvThirdProducts;
        @BindView(R.id.cb_third_products)
        public TextView mCbThirdProducts;
        @BindView(R.id.tv_third_products_name)
        public TextView mTvThirdProductName;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
