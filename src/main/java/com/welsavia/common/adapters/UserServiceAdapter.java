/*
 * Binds service entries to rows of item_user_service through a ButterKnife-bound Holder, showing
 * each service's name, price description, description, and invite and accepted-invite counts. It
 * has no click handling. The list passed to the constructor is held and changed in place by
 * replaceServices and addServices.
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
import com.welsavia.entity.ServiceListEntity;

import java.util.List;

/**
 * 我的服务列表适配器
 */
public class UserServiceAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so replaceServices and addServices modify the caller's list directly.
     */
    private List<ServiceListEntity.ServiceDetailEntity> services;

    private LayoutInflater inflater;

    public UserServiceAdapter(Context context, List<ServiceListEntity.ServiceDetailEntity> services) {
        this.context = context;
        this.services = services;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null clears the list, and a redraw is requested in both cases.
     */
    public void replaceServices(List<ServiceListEntity.ServiceDetailEntity> services) {
        this.services.clear();
        if (services != null) {
            this.services.addAll(services);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page; null is ignored and no redraw happens.
     */
    public void addServices(List<ServiceListEntity.ServiceDetailEntity> services) {
        if (services != null) {
            this.services.addAll(services);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report 0 rows.
        return services != null && services.size() > 0 ? services.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return services.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change when the list is replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder vh = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_user_service, null);
            vh = new Holder(view);
            view.setTag(vh);
        } else {
            // Nothing is hidden in this layout, so a recycled row only needs its texts
            // overwritten; a null entity leaves the previous item's texts in place.
            vh = (Holder) view.getTag();
        }
        ServiceListEntity.ServiceDetailEntity service = services.get(i);
        if (service != null) {
            vh.mTvServiceName.setText(service.name);
            vh.mTvServicePrice.setText(service.rewardDesc);
            vh.mTvServiceDesc.setText(service.desc);
            // Counts are formatted into string resources, for example invites 3 into invite_count.
            vh.mTvInviteCount.setText(ResourceUtils.getString(R.string.invite_count,service.invites));
            vh.mTvAcceptCount.setText(ResourceUtils.getString(R.string.accept_count, service.acceptInvites));
        }

        return view;
    }


    class Holder {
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

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
