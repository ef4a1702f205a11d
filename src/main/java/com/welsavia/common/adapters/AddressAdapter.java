/*
 * Backs a ListView of saved addresses and turns taps on each row into index callbacks. The adapter
 * keeps its own copy of the rows. Callers load rows with setAddresses or appendAddresses and
 * remove one by id with removeAddress, and each of these redraws the list through
 * notifyDataSetChanged. getView reuses row views through a ViewHolder kept in the view tag and
 * fills in the name, phone and address. It marks the default button as selected from selectedId,
 * or from the entity's isDefault flag while no id has been chosen. The four listener setters are
 * optional, and a tap with no listener set does nothing.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.entity.AddressListEntity;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned list. setAddresses and appendAddresses copy into it, so later changes to the caller's
     * list do not reach the adapter.
     */
    private List<AddressListEntity> addresses;
    /**
     * Id of the address the user picked. While it is null, each entity's isDefault flag decides
     * which row is highlighted instead.
     */
    private String selectedId;

    public AddressAdapter(Context context) {
        this.context = context;
        addresses = new ArrayList<AddressListEntity>();
    }

    private OnDeleteListener deleteListener;

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    private OnEditListener editListener;

    public void setEditListener(OnEditListener editListener) {
        this.editListener = editListener;
    }

    private OnAddressClickListener addressClickListener;

    public void setAddressClickListener(OnAddressClickListener addressClickListener) {
        this.addressClickListener = addressClickListener;
    }

    private OnDefaultSelectListener defaultListener;

    public void setDefaultListener(OnDefaultSelectListener defaultListener) {
        this.defaultListener = defaultListener;
    }

    /**
     * A null argument keeps the current rows but still redraws. Otherwise the contents are
     * replaced wholesale.
     */
    public void setAddresses(List<AddressListEntity> addresses) {
        if (addresses != null) {
            this.addresses.clear();
            this.addresses.addAll(addresses);
        }
        notifyDataSetChanged();
    }

    public void appendAddresses(List<AddressListEntity> addresses) {
        if (addresses != null) {
            this.addresses.addAll(addresses);
        }
        notifyDataSetChanged();
    }

    /**
     * Any non-null id turns off the isDefault fallback. For example, an empty string matches no
     * row through the length check, and it is also not null, so no row is highlighted at all.
     */
    public void setSelectedId(String id) {
        this.selectedId = id;
        notifyDataSetChanged();
    }

    /**
     * Rows are matched by id rather than by object identity. Only the first match is removed, and
     * the list redraws only when something was removed. entity.id must be non-null, because equals
     * is called on it.
     */
    public void removeAddress(AddressListEntity entity) {
        if (entity != null) {
            for (int i = 0; i < addresses.size(); i++) {
                AddressListEntity current = addresses.get(i);
                if (entity.id.equals(current.id)) {
                    addresses.remove(i);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int index) {
        return addresses.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The row id is the position, so ids shift whenever a row above is removed.
        return index;
    }

    @Override
    public View getView(final int index, View view, ViewGroup group) {
        ViewHolder holder;
        // A recycled view carries its holder in the tag, so the child lookups run once per
        // inflated row rather than on every bind.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_address, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setPosition(index);

        AddressListEntity entity = addresses.get(index);
        if (entity != null) {

            // A null or empty value is set to "" explicitly, because a recycled row would
            // otherwise keep showing the previous address's text.
            if (!TextUtils.isEmpty(entity.name)) {
                holder.userName.setText(entity.name);
            } else {
                holder.userName.setText("");
            }

            if (!TextUtils.isEmpty(entity.mobile)) {
                holder.phone.setText(entity.mobile);
            } else {
                holder.phone.setText("");
            }

            if (!TextUtils.isEmpty(entity.address)) {
                holder.address.setText(entity.address);
            } else {
                holder.address.setText("");
            }

            // Example: with selectedId "7", only the row whose id is "7" is highlighted, even if
            // another row has isDefault true. With selectedId null, every row whose isDefault is
            // true is highlighted.
            if (selectedId != null && selectedId.length() > 0 && selectedId.equals(entity.id)
                    && index == holder.getPosition()) {
                holder.defBtn.setSelected(true);
            } else if (entity.isDefault && index == holder.getPosition() && selectedId == null) {
                holder.defBtn.setSelected(true);
            } else {
                holder.defBtn.setSelected(false);
            }
        }

        // Listeners are reattached on every bind so that the captured index matches the row's
        // current position. Callers receive the index, not the entity, and can look the entity up
        // with getItem.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(index);
                }
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) {
                    editListener.onEdit(index);
                }
            }
        });

        holder.addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressClickListener != null) {
                    addressClickListener.onAddressClick(index);
                }
            }
        });

        // The default area and its button both report onDefaultSelected with the same index.
        holder.defLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (defaultListener != null) {
                    defaultListener.onDefaultSelected(index);
                }
            }
        });

        holder.defBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (defaultListener != null) {
                    defaultListener.onDefaultSelected(index);
                }
            }
        });
        return view;
    }

    /**
     * ButterKnife fills the annotated fields in the constructor. position records the index last
     * bound to this row.
     */
    public class ViewHolder {
        @BindView(R.id.adr_def_layout)
        RelativeLayout defLayout;
        @BindView(R.id.edit_adr_address_layout)
        LinearLayout addressLayout;
        @BindView(R.id.adr_user_name)
        TextView userName;
        @BindView(R.id.adr_address)
        TextView address;
        @BindView(R.id.adr_phone)
        TextView phone;
        @BindView(R.id.adr_default_btn)
        public TextView defBtn;
        @BindView(R.id.adr_delete_address)
        TextView delete;
        @BindView(R.id.adr_edit_address)
        TextView edit;

        private int position;

        public ViewHolder(View contentView) {
            ButterKnife.bind(this, contentView);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public interface OnDeleteListener {
        void onDelete(int i);
    }

    public interface OnEditListener {
        void onEdit(int i);
    }

    public interface OnAddressClickListener {
        void onAddressClick(int i);
    }

    public interface OnDefaultSelectListener {
        void onDefaultSelected(int i);
    }

}
