/*
 * Shows service offers as rows built from the item_service_list layout, reusing recycled rows
 * through a ButterKnife-bound Holder. The adapter keeps the caller's list and mutates it in place:
 * setServices replaces its contents, addServices appends, and both redraw the list. Each row shows
 * the provider's avatar, name and city. It also shows the service name, price text, description,
 * and formatted invite and accept counts. A click listener on the avatar is built from the adapter
 * and the row's entity.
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
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.views.CircleImageView;
import com.welsavia.entity.ServiceListEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ServiceListAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list itself, so it must be non-null and mutable for setServices and
     * addServices.
     */
    private List<ServiceListEntity.ServiceDetailEntity> services;

    public ServiceListAdapter(Context context, List<ServiceListEntity.ServiceDetailEntity> services) {
        this.context = context;
        this.services = services;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Clears before copying, so the held list itself cannot be passed in; null leaves the list
     * empty and still redraws.
     */
    public void setServices(List<ServiceListEntity.ServiceDetailEntity> services) {
        this.services.clear();
        if (services != null) {
            this.services.addAll(services);
        }
        this.notifyDataSetChanged();
    }

    public void addServices(List<ServiceListEntity.ServiceDetailEntity> services) {
        if (services != null) {
            this.services.addAll(services);
            this.notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        // Returns 0 for both a null and an empty list.
        return services != null && services.size() > 0 ? services.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        View view = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_service_list, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            // No reset is needed on recycling because every text field is overwritten whenever the
            // entity is non-null.
            holder = (Holder)view.getTag();
        }
        ServiceListEntity.ServiceDetailEntity serviceMessage = services.get(position);
        if (serviceMessage!=null) {
            //设置标签内容
            ImageLoader.getInstance().displayImage(serviceMessage.avatar, holder.mIvImage);
            holder.mTvName.setText(serviceMessage.username);
            holder.mTvCity.setText(serviceMessage.city);
            holder.mTvServiceName.setText(serviceMessage.name);
            holder.mTvServicePrice.setText(serviceMessage.rewardDesc);
            holder.mTvServiceDesc.setText(serviceMessage.desc);
            // invites and acceptInvites are inserted through the invite_count and accept_count
            // format strings, e.g. invite_count with 3.
            holder.mTvInviteCount.setText(ResourceUtils.getString(R.string.invite_count,serviceMessage.invites));
            holder.mTvAcceptCount.setText(ResourceUtils.getString(R.string.accept_count,serviceMessage.acceptInvites));
        }
        // Set outside the null check, so every bind replaces the previous listener, even when the
        // entity at this position is null.
        holder.mIvImage.setOnClickListener(new ServiceAvatarClickListener(this, serviceMessage));
        return view;
    }

    class Holder {

        @BindView(R.id.iv_image)
        public CircleImageView mIvImage;

        @BindView(R.id.tv_name)
        public TextView mTvName;

        @BindView(R.id.tv_city)
        public TextView mTvCity;

        @BindView(R.id.tv_service_name)
        public TextView mTvServiceName;

        @BindView(R.id.tv_service_price)
        public TextView mTvServicePrice;

        @BindView(R.id.tv_service_desc)
        public TextView mTvServiceDesc;

        @BindView(R.id.tv_invited_count)
        public TextView mTvInviteCount;

        @BindView(R.id.tv_accept_count)
        public TextView mTvAcceptCount;

        /**
         * Fills each annotated field with the view of that id inside the inflated row.
         */
        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
