/*
 * Shows one service fetched by id from the API, fills the bound views from it, and routes taps to
 * the creator's profile, an artwork's detail, the invitation flow, or an owner-only edit/delete
 * popup. onCreate reads the "serviceId" and "serviceUid" extras, fixes the order of the three
 * artwork slots, then starts the request, whose result goes to ServiceLoadAction with this
 * activity passed in. Click handlers that need the loaded service read serviceEntity and do
 * nothing while it is null. The activity is on the event bus from onCreate to onDestroy, and
 * closes itself on a FinishEvent or a ServiceChangedEvent.
 */
package com.welsavia.modules.service;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.event.FinishEvent;
import com.welsavia.common.event.ServiceChangedEvent;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.RoundImageView;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserManager;
import com.welsavia.common.views.CircleImageView;
import com.welsavia.config.AppConfig;
import com.welsavia.entity.ServiceDetailEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.user.UserCenterActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServiceDetailActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.iv_image)
    public CircleImageView mIvUserImage;
    @BindView(R.id.tv_name)
    public TextView             mTvName;
    @BindView(R.id.tv_city)
    public TextView             mTvCity;
    @BindView(R.id.btn_invited)
    public Button               mBtnInvited;
    @BindView(R.id.tv_service_name)
    public TextView             mTvServiceName;
    @BindView(R.id.tv_good_skills)
    public TextView             mTvSkills;
    @BindView(R.id.tv_reward_model)
    public TextView             mTvRewardModel;
    @BindView(R.id.tv_service_type)
    public TextView             mTvServiceType;
    @BindView(R.id.tv_service_detail)
    public TextView mTvServiceDetail;
    @BindView(R.id.iv_first_products)
    public RoundImageView mIvFirstProducts;
    @BindView(R.id.iv_second_products)
    public RoundImageView mIvSecondProducts;
    @BindView(R.id.iv_third_products)
    public RoundImageView mIvThirdProducts;
    @BindView(R.id.header_back)
    public TextView      mTvBack;
    @BindView(R.id.header_title)
    public TextView      mTvTitle;
    @BindView(R.id.header_action)
    public LinearLayout mLayoutEditService;
    @BindView(R.id.layout_service_products)
    public LinearLayout mLayoutServiceProducts;
    /**
     * Service id from the caller; when null or empty, no request is made and no loading dialog is
     * shown.
     */
    String serviceId;
    /**
     * Creator uid from the caller, used only to decide before loading whether the owner's edit
     * menu is visible.
     */
    private String serviceUid;

    /**
     * Created on the first tap of the header action and reused for every later tap.
     */
    PopupWindow editPopup;
    private TextView editServiceView;
    private TextView deleteServiceView;
    /**
     * Loaded service read by the click handlers; taps that depend on it are ignored while it is
     * null.
     */
    ServiceDetailEntity.ServiceEntity serviceEntity;

    /**
     * Artwork slots in index order, so slot i shows artworkList entry i and at most three artworks
     * are ever shown.
     */
    private ArrayList<RoundImageView> productImageViews = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without that pairing the bus would keep a
        // reference to a destroyed activity.
        EventBusUtils.register(this);
        readIntentExtras();
        setupViews();
        setupListeners();
        // Without an id, the views keep their layout defaults.
        if(serviceId != null && !"".equals(serviceId)) {
            showLoadingDialog("");
            loadService(serviceId);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        this.serviceId = intent.getStringExtra("serviceId");
        // getStringExtra returns null for a missing extra, which both later checks allow for.
        this.serviceUid = intent.getStringExtra("serviceUid");
    }

    private void setupViews() {
        mTvTitle.setText(ResourceUtils.getString(R.string.service_detail));
        // The add order fixes which artwork index each image view receives in bindData.
        productImageViews.add(mIvFirstProducts);
        productImageViews.add(mIvSecondProducts);
        productImageViews.add(mIvThirdProducts);
        // 服务创建者是当前用户时显示编辑服务Button
        if(!StringUtils2.isEmpty(serviceUid) && UserManager.getUser() != null && (UserManager.getUser().uid+"").equals(serviceUid)){
            mLayoutEditService.setVisibility(View.VISIBLE);
        }
    }

    private void setupListeners() {
        mIvUserImage.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mLayoutEditService.setOnClickListener(this);
        mBtnInvited.setOnClickListener(this);
        mIvFirstProducts.setOnClickListener(this);
        mIvSecondProducts.setOnClickListener(this);
        mIvThirdProducts.setOnClickListener(this);
    }


    /**
     * Copies the service's fields into the views; a null entity leaves every view unchanged.
     */
    void bindData(ServiceDetailEntity.ServiceEntity entity) {

        if (entity != null) {
            ImageLoader.getInstance().displayImage(entity.avatar,mIvUserImage);
            mTvName.setText(entity.username);
            mTvCity.setText(entity.city);
            mTvServiceName.setText(entity.name);
            mTvRewardModel.setText(entity.rewardDesc);
            mTvServiceDetail.setText(entity.desc);
            // 服务的类型：1 个人 2 工作室 其他 公司
            if(entity.type.equals("1")){
                mTvServiceType.setText(ResourceUtils.getString(R.string.person));
            }else  if(entity.type.equals("2")){
                mTvServiceType.setText(ResourceUtils.getString(R.string.work_shop));
            } else {
                mTvServiceType.setText(ResourceUtils.getString(R.string.company));
            }

            // With a null or empty skills list, the skills view keeps whatever text it had.
            if(entity.skills != null && entity.skills.size() > 0){
                mTvSkills.setText(joinSkills(entity.skills));
            }

            // 作品列表
            if (entity.artworkList != null && entity.artworkList.size() >0) {
                mLayoutServiceProducts.setVisibility(View.VISIBLE);
                // Bounded by both sizes: five artworks fill only the three slots, and two artworks
                // fill the first two slots, leaving the third without a tag.
                for (int i=0; i<entity.artworkList.size() && i<productImageViews.size(); i++) {
                    // The Products object is stored as the view's tag so that onClick can open its
                    // detail without another lookup.
                    productImageViews.get(i).setTag(entity.artworkList.get(i));
                    ImageLoader.getInstance().displayImage(entity.artworkList.get(i).cover, productImageViews.get(i));
                }
            } else {
                mLayoutServiceProducts.setVisibility(View.GONE);
            }
            // 当前用户登录，且是自己的服务，隐藏‘约定’按钮
            if(UserManager.isLogin() && entity.userId.equals(UserManager.getUser().uid+"")) {
                mBtnInvited.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends each skill followed by a comma, e.g. ["a", "b"] gives "a,b,".
     */
    private String joinSkills(List<String> skills) {
        StringBuilder left = new StringBuilder();
        for(int i=0; i<skills.size(); i++){
            left.append(skills.get(i)).append(",");
        }
        return left.toString();

    }

    private void loadService(String serviceId){
        // A logged-out user sends an empty uid, so isLogin is checked before getUser is
        // dereferenced.
        String uid = UserManager.isLogin() ? UserManager.getUser().uid + "" : "";
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the subscriber can update views.
        AppConfig.getInstance().getApiService().getServiceDetail(serviceId, uid )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServiceLoadAction(this));
    }

    /**
     * Dereferences UserManager.getUser() directly, so it expects a logged-in user; the result goes
     * to DeleteResultAction with this activity passed in.
     */
    final void deleteService(String serviceId) {
        AppConfig.getInstance().getApiService().deleteService(serviceId, UserManager.getUser().uid + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteResultAction(this));
    }


    @Override
    public void onClick(View v) {
        // tv_edit_service and tv_delete_service are rows in the popup, which register this same
        // listener in toggleEditMenu.
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.header_action:
                toggleEditMenu(mLayoutEditService);
                break;
            case R.id.iv_image:
                // Opens the creator's profile only after the service has loaded, because the uid
                // comes from serviceEntity.
                if (serviceEntity != null) {
                    Intent intent = new Intent(ServiceDetailActivity.this, UserCenterActivity.class);
                    intent.putExtra("uid", serviceEntity.userId);
                    startActivity(intent);
                }
                break;
            case R.id.iv_first_products:
                // A null tag means bindData bound no artwork to this slot.
                if(mIvFirstProducts.getTag() != null) {
                    openProductDetail((ServiceDetailEntity.Products)mIvFirstProducts.getTag());
                }
                break;
            case R.id.iv_second_products:
                if(mIvFirstProducts.getTag() != null) {
                    openProductDetail((ServiceDetailEntity.Products)mIvSecondProducts.getTag());
                }
                break;
            case R.id.iv_third_products:
                if(mIvFirstProducts.getTag() != null) {
                    openProductDetail((ServiceDetailEntity.Products)mIvThirdProducts.getTag());
                }
                break;
            case R.id.btn_invited:
                // A logged-out user gets the login dialog, the owner gets a toast, and anyone else
                // goes to ChoiceRequireActivity with the service id.
                if (serviceEntity != null) {
                    if (UserManager.isLogin()) {
                        if (serviceEntity.userId.equals(UserManager.getUser().uid+"")) {
                            showToast(R.string.can_not_invite_yourself);
                        } else {
                            Intent intent = new Intent(ServiceDetailActivity.this,ChoiceRequireActivity.class);
                            intent.putExtra("serviceId",serviceEntity.id);
                            startActivity(intent);
                        }
                    }else {
                        DialogUtils.showLoginDialog(this);
                    }
                }
                break;
            case R.id.tv_edit_service:
                // The popup is closed before navigating so that it is not still open when the user
                // comes back.
                if (editPopup != null && editPopup.isShowing()) {
                    editPopup.dismiss();
                }
                // 调转到编辑页面
                Intent intent =  new Intent(this, EditServiceActivity.class);
                // Hands over the whole loaded entity rather than just its id.
                intent.putExtra("service_info", serviceEntity);
                startActivity(intent);
                break;
            case  R.id.tv_delete_service:
                // Nothing is deleted until the user confirms; the listener is given this activity.
                DialogUtils.showConfirmDialog(this, ResourceUtils.getString(R.string.delete_services),
                        ResourceUtils.getString(R.string.is_confirm_delete_service), new ConfirmDeleteListener(this));
                break;
            default:
                break;
        }
    }

    /**
     * Passes only the product id; a null product does nothing.
     */
    private void openProductDetail(ServiceDetailEntity.Products productsEntity) {
        if (productsEntity != null) {
            Intent intent = new Intent(this, ProductsDetailActivity.class);
            intent.putExtra("product_id", productsEntity.id);
            startActivity(intent);
        }
    }

    /**
     * 点击编辑显示菜单
     * @param view
     */
    private void toggleEditMenu(View view) {
        if(editPopup == null) {
            // 初始化Popup
            editPopup = new PopupWindow(400, ViewGroup.LayoutParams.WRAP_CONTENT);
            editPopup.setOutsideTouchable(true);
            // On older Android versions a PopupWindow needs a background before a touch outside it
            // will dismiss it.
            editPopup.setBackgroundDrawable(ResourceUtils.getDrawable(R.color.normalWhite));  // 此处为根据自己需求设置背景
            View rootView = LayoutInflater.from(this).inflate(R.layout.layout_edit_service, null);
            editServiceView = (TextView) rootView.findViewById(R.id.tv_edit_service);
            editServiceView.setOnClickListener(this);
            deleteServiceView = (TextView) rootView.findViewById(R.id.tv_delete_service);
            deleteServiceView.setOnClickListener(this);
            editPopup.setContentView(rootView);
        }

        // A second tap on the header action closes the menu instead of opening it again.
        if(editPopup.isShowing()) {
            editPopup.dismiss();
        } else {
            editPopup.showAsDropDown(view);
        }
    }

    // 退出界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishEvent finishEvent){
        if (finishEvent!=null) {
            finish();
        }
    }

    // 退出界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServiceChangedEvent event){
        if (event!=null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event is delivered to the activity while it is
        // being torn down.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
