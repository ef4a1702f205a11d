/*
 * Shows products as rows of up to four cover images, each row coming from one inner list of the
 * nested list passed in. For each row, getView clears all four image slots and fills them from the
 * row's list through bindProductImages. It then sets click listeners that read the product from
 * the clicked view's tag. The tag is the only link between an image and its product: a slot that
 * was not filled has no tag and its click does nothing, while a filled one opens the product
 * detail screen through openProductDetail.
 */
package com.welsavia.common.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.entity.ProductsEntity;
import com.welsavia.modules.service.ProductsDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 照片集合 产品
 */
public class ImageCollectionProductAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Each inner list is one row: the adapter position picks the inner list, and the index within
     * that list picks the image slot.
     */
    private List<List<ProductsEntity>> rows;
    private LayoutInflater inflater;

    public ImageCollectionProductAdapter(Activity activity, List<List<ProductsEntity>> rows) {
        this.activity = activity;
        this.rows = rows;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return rows != null && rows.size() > 0 ? rows.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_image_products_collections, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The image views are cleared first, so a null or empty row list leaves them blank and untagged.
        for (ImageView iv : new ImageView[]{holder.mIvFirstProducts, holder.mIvSecondProducts, holder.mIvThirdProducts, holder.mIvFourProducts}) {
            // Cancelling any pending load stops an image requested for the row this view showed
            // before from landing on it after it is reused.
            ImageLoader.getInstance().cancelDisplayTask(iv);
            iv.setTag(null);
            iv.setImageDrawable(null);
        }
        List<ProductsEntity> list = rows.get(position);
        if (list != null && list.size() > 0) {
            bindProductImages(list, holder.mIvFirstProducts, holder.mIvSecondProducts, holder.mIvThirdProducts, holder.mIvFourProducts);
        }


        // The listener reads the tag when clicked, not when set, so it always acts on whatever
        // product the slot shows now; the other three slots use the same pattern.
        holder.mIvFirstProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null) {
                    openProductDetail((ProductsEntity) tag);
                }
            }
        });


        holder.mIvSecondProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null) {
                    openProductDetail((ProductsEntity) tag);
                }
            }
        });

        holder.mIvThirdProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null) {
                    openProductDetail((ProductsEntity) tag);
                }
            }
        });

        holder.mIvFourProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null) {
                    openProductDetail((ProductsEntity) tag);
                }
            }
        });

        return convertView;
    }

    /**
     * Starts the detail screen from the stored activity, passing only the product's id under the
     * "product_id" extra.
     */
    final void openProductDetail(ProductsEntity entity) {
        Intent intent = new Intent(activity, ProductsDetailActivity.class);
        intent.putExtra("product_id", entity.id);
        activity.startActivity(intent);
    }

    /**
     * Maps list indexes 0 to 3 onto the four views in order. Entries past index 3 match no case
     * and are skipped, so a row of 6 products shows only the first four. A null entry leaves its
     * slot blank and untagged: for example, [a, null, c] fills the first and third images, and the
     * second stays empty and unclickable.
     */
    private void bindProductImages(List<ProductsEntity> list, ImageView fristView, ImageView secondView, ImageView thirdView, ImageView fourView) {
        for (int i = 0; i < list.size(); i++) {
            switch (i) {
                case 0:
                    if (list.get(i) != null) {
                        fristView.setTag(list.get(i));
                        ImageLoader.getInstance().displayImage(list.get(i).cover, fristView);
                    }
                    break;
                case 1:
                    if (list.get(i) != null) {
                        secondView.setTag(list.get(i));
                        ImageLoader.getInstance().displayImage(list.get(i).cover, secondView);
                    }
                    break;
                case 2:
                    if (list.get(i) != null) {
                        thirdView.setTag(list.get(i));
                        ImageLoader.getInstance().displayImage(list.get(i).cover, thirdView);
                    }
                    break;
                case 3:
                    if (list.get(i) != null) {
                        fourView.setTag(list.get(i));
                        ImageLoader.getInstance().displayImage(list.get(i).cover, fourView);
                    }
                    break;
            }
        }
    }


    /**
     * Holds the four image views of one row, bound once per inflated view and kept in its tag for
     * reuse.
     */
    class Holder {
        @BindView(R.id.iv_first_image)
        public ImageView mIvFirstProducts;

        @BindView(R.id.iv_second_image)
        public ImageView mIvSecondProducts;

        @BindView(R.id.iv_third_image)
        public ImageView mIvThirdProducts;

        @BindView(R.id.iv_four_image)
        public ImageView mIvFourProducts;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
