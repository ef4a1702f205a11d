/*
 * Lets the user publish a service by filling in a name, a remuneration type and a detail text, and
 * attaching up to three products shown in three image slots. Products are picked in
 * ChoiceProductsCenterActivity: before it opens, the current selection is copied into the shared
 * AppState.choiceProducts list, and the picked list comes back as an EventBus event that replaces
 * selectedProducts and redraws the slots. The publish button validates the three fields, then
 * sends them with the product ids to the API. The result goes to PublishSubscriber.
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
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.RoundImageView;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserManager;
import com.welsavia.config.AppConfig;
import com.welsavia.config.AppState;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.user.ChoiceProductsCenterActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublicServiceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_service_name)
    public EditText mEtServiceName;

    @BindView(R.id.et_remuneration_type)
    public EditText mEtRemunerationType;

    @BindView(R.id.et_service_detail)
    public EditText mEtServiceDetail;

    @BindView(R.id.header_back)
    public TextView mTvBack;

    @BindView(R.id.header_title)
    public TextView mTvTitle;

    @BindView(R.id.btn_to_two_step)
    public TextView mTvPublish;

    @BindView(R.id.iv_first_products)
    public RoundImageView mIvFirstProducts;

    @BindView(R.id.iv_first_delete_icon)
    public ImageView mIvFirstDeleteIcon;

    @BindView(R.id.iv_second_products)
    public RoundImageView  mIvSecondProducts;

    @BindView(R.id.iv_second_delete_icon)
    public ImageView  mIvSecondDeleteIcon;

    @BindView(R.id.iv_third_products)
    public RoundImageView mIvThirdProducts;

    @BindView(R.id.iv_third_delete_icon)
    public ImageView mIvThirdDeleteIcon;

    /**
     * Slot views in display order, index 0 to 2, filled by initViews. Slot i shows
     * selectedProducts.get(i), so these lists line up with that list by position.
     */
    private ArrayList<RoundImageView> productImageViews = new ArrayList<>();

    private ArrayList<ImageView> deleteIconViews = new ArrayList<>();

    /**
     * Products attached to the service, in slot order. The slot logic only handles up to three
     * entries.
     */
    private List<ProductEvent> selectedProducts = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish_service);
        // Binding must come before initViews and setListeners, which use the bound views.
        // Registering here means picks from the chooser reach this activity while it is covered,
        // until onDestroy.
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        initViews();
        setListeners();

    }

    private void initViews(){
        mTvTitle.setText(ResourceUtils.getString(R.string.public_service_title));
        mTvPublish.setText(ResourceUtils.getString(R.string.public_service));

        deleteIconViews.add(mIvFirstDeleteIcon);
        deleteIconViews.add(mIvSecondDeleteIcon);
        deleteIconViews.add(mIvThirdDeleteIcon);

        productImageViews.add(mIvFirstProducts);
        productImageViews.add(mIvSecondProducts);
        productImageViews.add(mIvThirdProducts);
    }

    private void setListeners(){
        mIvFirstProducts.setOnClickListener(this);
        mIvFirstDeleteIcon.setOnClickListener(this);
        mIvSecondProducts.setOnClickListener(this);
        mIvSecondDeleteIcon.setOnClickListener(this);
        mIvThirdProducts.setOnClickListener(this);
        mIvThirdDeleteIcon.setOnClickListener(this);

        mTvPublish.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mEtServiceName.addTextChangedListener(new PublicServiceNameWatcher(this));
    }

    /**
     * Checks run in order and only the first failure shows a toast. For example, a detail of "abc"
     * passes the empty check but fails the length check (3 < 10). Only when every check passes is
     * the loading dialog shown and the request sent.
     */
    private void attemptPublish(){
        if(StringUtils2.isEmpty(mEtServiceName.getText().toString())){
            showToast(R.string.please_input_service_name);
        }else if(StringUtils2.isEmpty(mEtRemunerationType.getText().toString())){
            showToast(R.string.please_input_remuneration_type);
        }else if(StringUtils2.isEmpty(mEtServiceDetail.getText().toString())){
            showToast(R.string.please_input_service_desc);
        }else if(mEtServiceDetail.getText().toString().length() < 10){
            showToast(R.string.service_detail_name_can_not_exceed_ten_text);
        }else {
            showLoadingDialog(ResourceUtils.getString(R.string.posting_service));
            publishService(getArtworkUrls(),mEtServiceDetail.getText().toString(),mEtServiceName.getText().toString(),mEtRemunerationType.getText().toString());
        }
    }

    /**
     * Every filled slot shows its product cover and delete icon. The next free slot becomes the
     * add button, and slots after it are hidden. With 1 product, slot 0 shows the product, slot 1
     * shows the add button and slot 2 is hidden. With 3 products, no slot matches the switch, so
     * no add button appears.
     */
    private void refreshProductImages(){
        to:if(selectedProducts.size() == 0){
            showAddButton(0);
            productImageViews.get(1).setVisibility(View.GONE);
            deleteIconViews.get(1).setVisibility(View.GONE);
            productImageViews.get(2).setVisibility(View.GONE);
            deleteIconViews.get(2).setVisibility(View.GONE);
        }else {
            // The loop reads the three-entry view lists by product index, so selectedProducts must
            // hold no more than three items here.
            for(int i = 0; i < selectedProducts.size(); i++){
                deleteIconViews.get(i).setVisibility(View.VISIBLE);
                productImageViews.get(i).setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(selectedProducts.get(i).cover,productImageViews.get(i));
            }
            switch (selectedProducts.size()){
                case 1:
                    showAddButton(1);
                    productImageViews.get(2).setVisibility(View.GONE);
                    deleteIconViews.get(2).setVisibility(View.GONE);
                    // This leaves the whole labelled if, which has the same effect as a plain
                    // break because nothing follows the switch.
                    break to;
                case 2:
                    showAddButton(2);
                    break to;
            }
        }
    }

    /**
     * Turns a slot into the add button. It sets the add drawable, which replaces any cover loaded
     * earlier, and hides the delete icon so the slot can't be removed.
     */
    private void showAddButton(int index){
        productImageViews.get(index).setVisibility(View.VISIBLE);
        productImageViews.get(index).setImageDrawable(ResourceUtils.getDrawable(R.drawable.service_increase_btn));
        deleteIconViews.get(index).setVisibility(View.GONE);
    }

    /**
     * Sends product ids, not cover urls. With no products it returns null, so the request then
     * carries a null artworkList entry.
     */
    private List<String> getArtworkUrls(){
        if(selectedProducts == null || selectedProducts.size() == 0){
            return null;
        }else {
            List<String> artworks = new ArrayList<>();
            for(int i =0; i < selectedProducts.size();i++){
                artworks.add(selectedProducts.get(i).id);
            }
            return artworks;
        }
    }

    private void publishService(List<String> artworks,String desc,String name,String rewardDesc){
        Map<String,Object> params = new HashMap<>();
        params.put("artworkList",artworks);
        params.put("desc",desc);
        params.put("name",name);
        params.put("rewardDesc",rewardDesc);
        // The uid is turned into a string by adding an empty string. The call runs on the io
        // scheduler and the result is delivered on the main thread, where the subscriber can touch
        // views.
        AppConfig.getInstance().getApi().publishService(UserManager.getUser().uid + "",params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new PublishSubscriber(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_to_two_step:
                attemptPublish();
                break;
            case R.id.header_back:
                // Clears the shared selection before leaving, so the next chooser does not start
                // with products from this screen.
                AppState.choiceProducts.clear();
                finish();
                break;
            case R.id.iv_first_products:
                // A slot opens the chooser only when it is the current add button, that is, when
                // the number of selected products equals the slot index. Tapping a filled slot
                // does nothing.
                if(selectedProducts.size() == 0){
                    openProductChooser();
                }
                break;
            case R.id.iv_first_delete_icon:
                // Removing shifts later products down one place. Deleting slot 0 of [A,B,C] leaves
                // [B,C], and the redraw shows B and C in slots 0 and 1 with the add button in slot
                // 2.
                selectedProducts.remove(0);
                refreshProductImages();
                break;
            case R.id.iv_second_products:
                if(selectedProducts.size() == 1){
                    openProductChooser();
                }
                break;
            case R.id.iv_second_delete_icon:
                selectedProducts.remove(1);
                refreshProductImages();
                break;
            case R.id.iv_third_products:
                if(selectedProducts.size() == 2){
                    openProductChooser();
                }
                break;
            case R.id.iv_third_delete_icon:
                selectedProducts.remove(2);
                refreshProductImages();
                break;
        }
    }

    private void openProductChooser(){
        // Clear first and then add, so the chooser starts from exactly the current selection.
        AppState.choiceProducts.clear();

        AppState.choiceProducts.addAll(selectedProducts);
        Intent intent = new Intent(this, ChoiceProductsCenterActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<ProductEvent> results){
        if(results != null){
            selectedProducts.clear();
            selectedProducts.addAll(results);
            refreshProductImages();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Like the header back button, this clears the shared selection when leaving the screen.
        AppState.choiceProducts.clear();
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
