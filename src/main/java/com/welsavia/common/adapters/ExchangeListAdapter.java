/*
 * Shows a list of SignInGoodEntity records in an AdapterView, one row each, from a list the
 * adapter owns. replaceEntities and addEntities copy items in and redraw. getView reuses a row
 * view and its ViewHolder from the tag when it can, fills cover, name, money, number and time, and
 * then sizes the cover from the screen width. Missing text values are written as empty strings so
 * that reused rows do not keep old text.
 */
package com.welsavia.common.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DateUtils;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.SignInGoodEntity;

import java.util.ArrayList;
import java.util.List;

public class ExchangeListAdapter extends BaseAdapter{

    private Activity activity;
    /**
     * Created empty in the constructor and never replaced, so it is never null; incoming lists are
     * copied into it.
     */
    private List<SignInGoodEntity> entities;

    public ExchangeListAdapter(Activity activity){
        super();
        this.activity = activity;
        entities = new ArrayList<>();
    }

    /**
     * A null argument keeps the current items, though the list is still redrawn.
     */
    public void replaceEntities(List<SignInGoodEntity> entities) {
        if(entities != null){
            this.entities.clear();
            this.entities.addAll(entities);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing items; a null argument leaves the list unchanged but still
     * redraws.
     */
    public void addEntities(List<SignInGoodEntity> entities) {
        if(entities != null){
            this.entities.addAll(entities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and its ViewHolder stored in the tag; a reused row gets its
        // ViewHolder back from the tag.
        if (view == null){
            view = LayoutInflater.from(activity).inflate(R.layout.item_exchange_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else{
            holder = (ViewHolder) view.getTag();
        }
        holder.setPosition(i);
        SignInGoodEntity entity = entities.get(i);
        if(entity != null){
            GlideImageUtils.loadHBigImg(entity.cover, holder.img);
            if(!TextUtils.isEmpty(entity.name)){
                holder.title.setText(entity.name);
            } else{
                holder.title.setText("");
            }
            if(!TextUtils.isEmpty(entity.money)){
                holder.money.setText(entity.money);
            } else{
                holder.money.setText("");
            }
            if(!TextUtils.isEmpty(entity.eNumber) && holder.getPosition() == i){
                holder.IDCard.setText(ResourceUtils.getFormattedString(R.string.exchange_list_idcard, entity.eNumber));
            } else{
                holder.IDCard.setText("");
            }
            if(!TextUtils.isEmpty(entity.createTime)){
                // createTime is passed through DateUtils.formatIsoDateString before display.
                String time = DateUtils.formatIsoDateString(entity.createTime);
                holder.time.setText(time);
            } else{
                holder.time.setText("");
            }
        }
        // Runs for every row, even when the entity is null.
        adjustImageSize(holder.img);
        return view;
    }

    private void adjustImageSize(ImageView img){
        // The cast needs the image's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)img.getLayoutParams();
        int width = DeviceUtils.getScreenWidth(activity) / 3 ;
        // Example: a 1080 pixel wide screen gives width 360 and height 360 * 194 / 250 = 279, with
        // integer division dropping the fraction.
        int height = width * 194 / 250;
        params.width = width;
        params.height = height;
    }

    /**
     * Kept in the row view's tag; mPosition records the row it was last filled for.
     */
    class ViewHolder{

        private int mPosition;
        public void setPosition(int position){
            this.mPosition = position;
        }
        public int getPosition(){
            return this.mPosition;
        }

        @BindView(R.id.list_img)
        ImageView img;
        @BindView(R.id.list_title)
        TextView title;
        @BindView(R.id.list_time)
        TextView time;
        @BindView(R.id.list_money)
        TextView money;
        @BindView(R.id.list_idcard)
        TextView IDCard;

        public ViewHolder(View view){
            // Fills the annotated fields from the row view before getView uses them.
            ButterKnife.bind(this, view);
        }
    }
}
