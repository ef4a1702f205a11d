/*
 * Edits an existing service passed in the "service_info" extra. fillForm copies the service's
 * name, description, reward text and artworks into the form and into selectedProducts.
 * refreshImageSlots then maps that list onto three fixed image slots, each paired with a delete
 * icon. Tapping the slot that shows the add button copies the selection into the shared
 * AppState.selectedProducts and opens ChoiceProductsCenterActivity, and a List<ProductEvent>
 * posted on EventBus replaces the selection. Saving checks the three text fields, requires a
 * description of at least 10 characters, and sends everything through editService on an io thread.
 * Leaving through the header back button or the system back button clears
 * AppState.selectedProducts.
 */
package com.welsavia.modules.service;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.event.ProductEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.RoundImageView;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserManager;
import com.welsavia.config.AppConfig;
import com.welsavia.config.AppState;
import com.welsavia.entity.ServiceDetailEntity;
import com.welsavia.entity.ServiceProduceEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.user.ChoiceProductsCenterActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditServiceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_service_name) public EditText mEtServiceName;
    @BindView(R.id.et_remuneration_type) public EditText mEtRemunerationType;
    @BindView(R.id.et_service_detail) public EditText mEtServiceDetail;
    @BindView(R.id.header_back) public TextView mTvBack;
    @BindView(R.id.header_title) public TextView mTvTitle;
    @BindView(R.id.iv_first_products) public RoundImageView mIvFirstProducts;
    @BindView(R.id.iv_first_delete_icon) public ImageView mIvFirstDeleteIcon;
    @BindView(R.id.iv_second_products) public RoundImageView mIvSecondProducts;
    @BindView(R.id.iv_second_delete_icon) public ImageView mIvSecondDeleteIcon;
    @BindView(R.id.iv_third_products) public RoundImageView mIvThirdProducts;
    @BindView(R.id.iv_third_delete_icon) public ImageView mIvThirdDeleteIcon;
    @BindView(R.id.btn_to_two_step)public TextView mTvPublish;

    private ArrayList<ServiceProduceEntity> products = new ArrayList<>();
    /**
     * Slots 0 to 2 in the same order as deleteIcons, so index i in both lists refers to one slot.
     */
    private ArrayList<RoundImageView> productImageViews = new ArrayList<>();
    private ArrayList<ImageView> deleteIcons = new ArrayList<>();
    /**
     * The current artwork choice; refreshImageSlots uses each item's position as its slot index,
     * from 0 to 2.
     */
    private List<ProductEvent> selectedProducts = new ArrayList<>();
    /**
     * Null when the extra is missing, in which case fillForm leaves the form and the slots
     * untouched.
     */
    private ServiceDetailEntity.ServiceEntity service;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_service);
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        readServiceInfo();
        // Must run before fillForm, because refreshImageSlots looks views up by index in these
        // lists.
        initViewLists();
        fillForm();
        bindListeners();
    }
      /**
     * Function: 读取服务信息
     */
    private void readServiceInfo() {
        service = (ServiceDetailEntity.ServiceEntity) getIntent().getSerializableExtra("service_info");
    }
     /**
     * Function: 初始化页头和图片控件链表
     */
    private void initViewLists(){
        mTvTitle.setText(ResourceUtils.getString(R.string.edit_srvice));
        mTvPublish.setText(ResourceUtils.getString(R.string.save));
        deleteIcons.add(mIvFirstDeleteIcon);
        deleteIcons.add(mIvSecondDeleteIcon);
        deleteIcons.add(mIvThirdDeleteIcon);
        productImageViews.add(mIvFirstProducts);
        productImageViews.add(mIvSecondProducts);
        productImageViews.add(mIvThirdProducts);
    }
    /**
     * Function: 填充表单
     */
    private void fillForm() {
        if (service != null) {
            mEtServiceName.setText(service.name);
            mEtServiceDetail.setText(service.desc);
            mEtRemunerationType.setText(service.rewardDesc);
            if (service.artworkList != null && service.artworkList.size() > 0) {
                for (int i = 0; i < service.artworkList.size(); i++) {
                    ServiceDetailEntity.Products products = service.artworkList.get(i);
                    // Each artwork is turned into a ProductEvent with its id, cover and category,
                    // the same type the picker posts back.
                    selectedProducts.add(new ProductEvent(products.id, products.cover, products.category));
                }
            }
            // Called only when a service was passed in, so the slots are laid out only in that
            // case.
            refreshImageSlots();
        }
    }
    /**
     * Function: 事件监听
     */
    private void bindListeners() {
        mIvFirstProducts.setOnClickListener(this);
        mIvFirstDeleteIcon.setOnClickListener(this);
        mIvSecondProducts.setOnClickListener(this);
        mIvSecondDeleteIcon.setOnClickListener(this);
        mIvThirdProducts.setOnClickListener(this);
        mIvThirdDeleteIcon.setOnClickListener(this);
        mTvPublish.setOnClickListener(this);
        mTvBack.setOnClickListener(this);

        mEtServiceName.addTextChangedListener(new ServiceNameWatcher(this));

    }

    /**
     * Function: 检查并提交表单
     */
    private void validateAndPublish() {
        if (StringUtils2.isEmpty(mEtServiceName.getText().toString())) {
            showToast(R.string.please_input_service_name);
        } else if (StringUtils2.isEmpty(mEtRemunerationType.getText().toString())) {
            showToast(R.string.please_input_remuneration_type);
        } else if (StringUtils2.isEmpty(mEtServiceDetail.getText().toString())) {
            showToast(R.string.please_input_service_desc);
        }else if (mEtServiceDetail.getText().toString().length() < 10) {
            showToast(R.string.service_detail_name_can_not_exceed_ten_text);
        } else  {
          showLoading(ResourceUtils.getString(R.string.posting_service));
          // Converts the service id to text; the artwork id list is null when nothing is selected.
          submitService(""+service.id,collectProductIds(),mEtServiceDetail.getText().toString(),mEtServiceName.getText().toString(),mEtRemunerationType.getText().toString());
        }
    }
    /**
     *Function: 刷新图片控件
     */
    private void refreshImageSlots() {
        // With no selection, slot 0 becomes the add button and slots 1 and 2 are hidden with their
        // delete icons.
        if (selectedProducts.size() == 0) {
            showAddSlot(0);
            productImageViews.get(1).setVisibility(View.GONE);
            deleteIcons.get(1).setVisibility(View.GONE);
            productImageViews.get(2).setVisibility(View.GONE);
            deleteIcons.get(2).setVisibility(View.GONE);
        } else {
            // Every selected item shows its cover and its delete icon in the slot at its own
            // position.
            for (int i = 0; i < selectedProducts.size(); i++) {
                deleteIcons.get(i).setVisibility(View.VISIBLE);
                productImageViews.get(i).setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(selectedProducts.get(i).cover, productImageViews.get(i));
            }
            // The slot right after the last item becomes the add button. With 1 item, slot 1 is
            // the add button and slot 2 is hidden; with 2 items, slot 2 is the add button; with 3
            // items there is no add slot.
            switch (selectedProducts.size()) {
                case 1:
                    showAddSlot(1);
                    productImageViews.get(2).setVisibility(View.GONE);
                    deleteIcons.get(2).setVisibility(View.GONE);
                    break;
                case 2:
                    showAddSlot(2);
                    break;
                default:
                    break;
            }
        }
    }
  /**
   * Turns a slot into the add button by showing the increase drawable and hiding its delete icon.
   */
  private void showAddSlot(int index) {
    productImageViews.get(index).setVisibility(View.VISIBLE);
    productImageViews.get(index).setImageDrawable(ResourceUtils.getDrawable(R.drawable.service_increase_btn));
    deleteIcons.get(index).setVisibility(View.GONE);
  }

  /**
   * Returns null rather than an empty list when nothing is selected. For example, ids 5 and 8 give
   * ["5","8"].
   */
  private List<String> collectProductIds() {
    List<String> result = null;
    if (selectedProducts != null && selectedProducts.size() != 0) {
      result = new ArrayList<String>();
      for (int i = 0; i < selectedProducts.size(); i++) {
        result.add("" + selectedProducts.get(i).id);
      }
    }
    return result;
  }
   /**
   *Function: 提交服务
   */
    private void submitService(String serviceId,List<String> artworks,String detail,String name,String remunerationType){
        // These map keys are the request fields; "id" carries the edited service's id and
        // "artworkList" may be null.
        Map<String,Object> params=new HashMap<>();
        params.put("artworkList",artworks);
        params.put("desc", detail);
        params.put("name", name);
        params.put("rewardDesc", remunerationType);
        params.put("id", serviceId);
        // The user's uid is sent as text; SubmitSubscriber receives the result on the main thread.
        AppConfig.getInstance().getServiceApi().editService(""+UserManager.getUser().uid,params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubmitSubscriber(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_two_step:
                validateAndPublish();
                break;
            case R.id.header_back:
                // 清空共享的已选作品
                AppState.selectedProducts.clear();
                finish();
                break;
            case R.id.iv_first_products:
                // Each slot opens the picker only while it is the add slot, that is, when its
                // index equals the selection size. With one item selected, only the second slot
                // responds.
                if (selectedProducts.size() == 0) {
                    openProductPicker();
                }
                break;
            case R.id.iv_first_delete_icon:
                // Removing an item shifts the later items down before the redraw. For example,
                // deleting the first of [A,B] leaves B in slot 0 and makes slot 1 the add button.
                selectedProducts.remove(0);
                refreshImageSlots();
                break;
            case R.id.iv_second_products:
                if (selectedProducts.size() == 1) {
                    openProductPicker();
                }
                break;
            case R.id.iv_second_delete_icon:
                selectedProducts.remove(1);
                refreshImageSlots();
                break;
            case R.id.iv_third_products:
                if (selectedProducts.size() == 2) {
                    openProductPicker();
                }
                break;
            case R.id.iv_third_delete_icon:
                selectedProducts.remove(2);
                refreshImageSlots();
                break;
            default:
                break;
        }
    }
    private void openProductPicker() {
      // Clearing before addAll makes the shared list an exact copy of the local selection instead
      // of adding to earlier entries.
      AppState.selectedProducts.clear();
      AppState.selectedProducts.addAll(selectedProducts);
      startActivity(new Intent(this, ChoiceProductsCenterActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<ProductEvent> resultProducts) {
    if (resultProducts != null) {
      selectedProducts.clear();
      selectedProducts.addAll(resultProducts);
      refreshImageSlots();
    }
  }

  /**
   * Function:物理返回键
   */

  @Override
  public void onBackPressed() {
      // The shared selection is still cleared after super.onBackPressed, because finishing does
      // not end this method.
      super.onBackPressed();
      AppState.selectedProducts.clear();
    }

    @Override
    protected void onDestroy() {
        // Paired with the register call in onCreate, so events stop once the activity is
        // destroyed.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
