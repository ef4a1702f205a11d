/*
 * Lists the user's delivery addresses page by page, with pull-to-refresh and load-more, and lets
 * the user delete, edit, add and mark addresses. A chooseAddressId extra other than -1 labels the
 * header action as commit; clicking that action posts selectedAddress as an AddressSelectEvent and
 * finishes. loadAddresses fills the adapter and then selects the first default address, while
 * deleteAddressById asks the server to make an address the default and, on success, selects and
 * marks it. Adding and editing happen in EditAddressActivity, and page 1 is reloaded when a
 * RefreshEvent, UpdateEvent or ListRefreshEvent arrives between EventBus registration in
 * initAfterContent and unregistration in onDestroy.
 */
package com.welsavia.modules.signIn;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.network.CommonObserver;
import com.welsavia.common.adapters.AddressAdapter;
import com.welsavia.common.event.ListRefreshEvent;
import com.welsavia.common.event.UpdateEvent;
import com.welsavia.common.event.AddressSelectEvent;
import com.welsavia.common.event.RefreshEvent;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.AddressListEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AutoListView.OnLoadListener {

    @BindView(R.id.listView)
    AutoListView listView;
    @BindView(R.id.refreshLayout)
    AutoSwipeRefreshLayout refreshLayout;
    @BindView(R.id.add_address_btn)
    Button addBtn;

    private AddressAdapter adapter;
    /**
     * 1-based page sent with a page size of 10; onRefresh and the refresh events reset it to 1,
     * and onLoad increments it before requesting.
     */
    private int pageIndex = 1;
    /**
     * Set by onRefresh and onLoad; the event handlers pass false straight to loadAddresses and
     * leave this field unchanged.
     */
    private boolean isLoadingMore;
    /**
     * -1 means the list was not opened for choosing; the value is forwarded unchanged to
     * EditAddressActivity when adding.
     */
    private int chooseAddressId = -1;
    private int clickedPosition;
    /**
     * The address the commit action posts; set from the list's default after each successful load
     * and by a successful set-default call, and cleared when that address is deleted.
     */
    private AddressListEntity selectedAddress;

    @Override
    public void initBeforeContent() {
        super.initBeforeContent();
        Intent intent = getIntent();
        if (intent != null) {
            chooseAddressId = intent.getIntExtra("intent_choose_address", -1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        setHeaderTitle(ResourceUtils.getString(R.string.address_title));
        // The four @Subscribe handlers receive events only between this call and the unregister in
        // onDestroy.
        EventBusUtils.register(this);
        if (chooseAddressId != -1){
            setHeaderActionText(ResourceUtils.getString(R.string.commit));
        }
        // bindClickListeners sets listeners on adapter, so adapter must exist before that method
        // runs.
        adapter = new AddressAdapter(getBaseContext());
        listView.setAdapter(adapter);
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getHeaderAction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, the click only shows a toast and the activity stays open.
                if (selectedAddress != null){
                    EventBusUtils.post(new AddressSelectEvent(selectedAddress));
                    finish();
                }else{
                    showToast("请选择一个收货地址");
                }
            }
        });
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // isLoadingMore is still false here, so the first page replaces the list contents.
        loadAddresses(isLoadingMore);

        adapter.setDeleteListener(new AddressAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                final AddressListEntity entity = (AddressListEntity) adapter.getItem(position);
                // Deletion happens only after the user confirms; if getItem returns null, nothing
                // is asked or sent.
                if (entity != null) {
                    DialogUtils.showConfirmDialog(AddressActivity.this, ResourceUtils.getString(R.string.delete_address_hint), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteAddress(entity);
                        }
                    });
                }
            }
        });

        adapter.setEditListener(new AddressAdapter.OnEditListener() {
            @Override
            public void onEdit(int position) {
                clickedPosition = position;
                AddressListEntity address = (AddressListEntity) adapter.getItem(position);
                if (address != null) {
                    Intent intent = new Intent(AddressActivity.this, EditAddressActivity.class);
                    intent.putExtra("address_entity", GsonUtils.toJson(address));
                    startActivity(intent);
                }
            }
        });

        adapter.setAddressClickListener(new AddressAdapter.OnAddressClickListener() {
            @Override
            public void onAddressClick(int position) {

            }
        });

        adapter.setDefaultListener(new AddressAdapter.OnDefaultSelectListener() {
            @Override
            public void onDefaultSelected(int position) {
                // selectedAddress and the adapter mark change only after a successful response.
                AddressListEntity address = (AddressListEntity) adapter.getItem(position);
                if (address != null){
                   deleteAddressById(address.id);
                }
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddressActivity.this, EditAddressActivity.class);
                // Passes the choosing flag on, so the edit screen knows whether this list was
                // opened for selection.
                intent.putExtra("intent_choose_address", chooseAddressId);
                startActivity(intent);
            }
        });
    }

    // Picks the default address from the loaded list as the current selection
    private void selectDefaultAddress() {
        // The first default item wins; with an empty list or no default item, selectedAddress
        // keeps its previous value across a reload.
        if (adapter != null && adapter.getCount() > 0) {
            for (int i = 0; i < adapter.getCount(); i ++) {
                AddressListEntity addressEntity = (AddressListEntity) adapter.getItem(i);
                if (addressEntity.isDefault) {
                    selectedAddress = addressEntity;
                    return;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        isLoadingMore = false;
        loadAddresses(isLoadingMore);
    }

    @Override
    public void onLoad() {
        pageIndex++;
        isLoadingMore = true;
        loadAddresses(isLoadingMore);
    }

    /**
     * The parameter shadows the field, so the callback uses the value given at call time even if
     * the field changes before the response.
     */
    public void loadAddresses(final boolean isLoadingMore) {
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getMessageDao().getAddressList(pageIndex, 10),
                new CommonObserver<CommonEntity<List<AddressListEntity>>>() {
                    @Override
                    public void onNext(CommonEntity<List<AddressListEntity>> addressListEntity) {
                        super.onNext(addressListEntity);
                        if (addressListEntity.status) {
                            if (isLoadingMore) {
                                adapter.appendAddresses(addressListEntity.data);
                            } else {
                                adapter.setAddresses(addressListEntity.data);
                            }
                            selectDefaultAddress();
                        } else {
                            showToast(addressListEntity.getMsg());
                         }
                        // Only a full reload stops the swipe spinner; a load-more response leaves
                        // it alone.
                        if (!isLoadingMore) {
                            refreshLayout.setRefreshing(false);
                        }
                        // null data, or an empty first page, shows the empty hint; an empty later
                        // page, such as page 3 after onLoad, takes the else branch with
                        // onLoadComplete(isLastPage(), true).
                        if (addressListEntity.data == null
                                || (addressListEntity.data.size() == 0 && !isLoadingMore)) {
                            listView.setHideData(ResourceUtils.getString(R.string.add_address_hide));
                            listView.onLoadComplete(addressListEntity.isLastPage());
                        } else {
                            listView.onLoadComplete(addressListEntity.isLastPage(), true);
                        }
                    }
                }
        );
    }

    /**
     * On success the item is removed locally without reloading, and if it was the selection,
     * selectedAddress is cleared so commit asks for a new choice.
     */
    public void deleteAddress(final AddressListEntity addressEntity) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserSession.getUidString());
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getMessageDao()
                        .deleteAddress(addressEntity.id, params),
                new CommonObserver<CommonEntity<Object>>() {
                    @Override
                    public void onNext(CommonEntity<Object> addressListEntity) {
                        super.onNext(addressListEntity);
                        if (addressListEntity.status) {
                            adapter.removeAddress(addressEntity);
                            if (selectedAddress != null && addressEntity.id.equals(selectedAddress.id)) {
                                selectedAddress = null;
                            }
                        } else {
                            showToast(addressListEntity.msg);
                        }
                    }
                }
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        if (event != null) {
            pageIndex = 1;
            loadAddresses(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateEvent event) {
        if (event != null) {
            pageIndex = 1;
            loadAddresses(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ListRefreshEvent event) {
        if (event != null) {
            pageIndex = 1;
            loadAddresses(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressSelectEvent event) {
        if (event != null) {
            finish();
        }
    }

    private void deleteAddressById(final String addressId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", UserSession.getUidString());
        paramsMap.put("addressId", addressId);
        // The loading dialog is dismissed on both success and error. On success, the requested
        // address becomes the selection and is marked.
        showLoadingDialog("");
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getMessageDao().setDefaultAddress(paramsMap), new CommonObserver<CommonEntity<Object>>() {
            @Override
            public void onNext(CommonEntity<Object> addressListEntityCommonEntity) {
                super.onNext(addressListEntityCommonEntity);
                dismissLoadingDialog();
                if (addressListEntityCommonEntity.status) {
                    // Scans the whole list, so with duplicate ids the last match wins; if the id
                    // is not in the list, selectedAddress keeps its old value while the adapter
                    // still marks the id.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        AddressListEntity item = (AddressListEntity) adapter.getItem(i);
                        if (item != null && addressId.equals(item.id)) {
                            selectedAddress = item;
                        }
                    }
                    adapter.setSelectedId(addressId);
                } else {
                    showToast(addressListEntityCommonEntity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the event handlers' reloads once the activity is destroyed.
        EventBusUtils.unregister(this);
    }
}
