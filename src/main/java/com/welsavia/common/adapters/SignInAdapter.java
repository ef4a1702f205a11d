/*
 * Shows sign-in goods in a RecyclerView, one item per entity with its cover image, name and money
 * text. setGoods replaces and appendGoods extends the adapter's own list, and each then refreshes
 * the whole list. Each bind sets margins by whether the position is odd or even, sizes the image
 * from the screen width, and forwards taps on the item to the listener as a position. getGood maps
 * a position back to its entity.
 */
package com.welsavia.common.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.SignInGoodEntity;

import java.util.ArrayList;
import java.util.List;

public class SignInAdapter extends RecyclerView.Adapter<SignInAdapter.ViewHolder> {

    private Activity activity;
    private SignInItemClickListener listener;
    /**
     * Created in the constructor and never reassigned. The setters copy entries into it, so later
     * changes to a caller's list have no effect here.
     */
    private List<SignInGoodEntity> goods;

    public void setListener(SignInItemClickListener listener) {
        this.listener = listener;
    }

    public interface SignInItemClickListener {
        void onItemClick(int position);
    }

    public SignInAdapter(Activity activity) {
        this.activity = activity;
        goods = new ArrayList<>();
    }

    /**
     * A null list keeps the current items but still triggers a full refresh.
     */
    public void setGoods(List<SignInGoodEntity> goods) {
        if (goods != null) {
            this.goods.clear();
            this.goods.addAll(goods);
        }
        notifyDataSetChanged();
    }

    public void appendGoods(List<SignInGoodEntity> goods) {
        if (goods != null) {
            this.goods.addAll(goods);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout attributes on the item's root element in the XML are not
        // applied; the RecyclerView supplies default layout params instead.
        final View view = LayoutInflater.from(activity).inflate(R.layout.item_signin_goods_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SignInGoodEntity good = this.goods.get(position);
        // A null entry leaves the recycled holder's previous image and texts in place, but
        // margins, the click handler and the image height are still set below.
        if (null != good) {
            GlideImageUtils.loadBigImg(good.cover, holder.imageView);
            if (!TextUtils.isEmpty(good.name)) {
                holder.title.setText(good.name);
            } else {
                holder.title.setText("");
            }
            if (!TextUtils.isEmpty(good.money)) {
                holder.money.setText(good.money);
            } else {
                holder.money.setText("");
            }
        }
        // For example, position 3 gets left 10 and right 20, while position 4 gets left 20 and
        // right 10. Top and bottom are 10 either way, and setMargins takes raw pixels.
        if (position % 2 == 1) {
            setLayoutMargins(holder, 10, 20, 10, 10);
        } else {
            setLayoutMargins(holder, 20, 10, 10, 10);
        }

        // The listener is read at click time, so one set after binding still receives the tap. The
        // position reported is the one captured when the item was bound.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onItemClick(position);
                }
            }
        });

        adjustImageHeight(holder.imageView);
    }

    // Height follows the screen width; the width is left as laid out.
    private void adjustImageHeight(ImageView imageView) {
        LinearLayout.LayoutParams LayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Worked example for a 1080 px wide screen: 1080*67/150 = 482 after integer division, then
        // 482*52/67 = 374 px of height.
        LayoutParams.height = DeviceUtils.getScreenWidth(activity) * 67 / 150;
        LayoutParams.height = LayoutParams.height * 52 / 67;
        imageView.setLayoutParams(LayoutParams);
    }

    /**
     * The cast requires the item layout's parent to be a LinearLayout. setMargins takes left, top,
     * right, bottom, which is why the arguments are reordered from this method's parameter order.
     */
    private void setLayoutMargins(ViewHolder viewHolder, int left, int right, int top, int bottom) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.layout.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        viewHolder.layout.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sign_goods_layout)
        View layout;
        @BindView(R.id.sign_goods_img)
        ImageView imageView;
        @BindView(R.id.sign_goods_title)
        TextView title;
        @BindView(R.id.sign_goods_money)
        TextView money;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public SignInGoodEntity getGood(int position) {
        // goods is never null, so the null branch is not taken; an out-of-range position throws
        // instead of returning null.
        return goods != null ? goods.get(position) : null;
    }
}
