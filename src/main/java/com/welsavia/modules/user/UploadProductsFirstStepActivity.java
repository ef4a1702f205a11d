/*
 * Collects a product's name, keywords, description and type. It then either opens the upload
 * screen for that type or, when launched with a product_id extra, saves the edited text fields of
 * an existing product. readIntent fills the fields only in edit mode, and populateForm uses
 * productId to choose between the prefilled edit form with a confirm button and the blank create
 * form. In create mode the next-step button validates the name and type and forwards all four
 * values as extras to the image, video, audio or text upload activity. In edit mode the type is
 * locked and the button sends id, title, description and keywords to updateProductInfo.
 */
package com.welsavia.modules.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.dialog.ProductTypeDialog;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.config.AppConfig;
import com.welsavia.modules.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadProductsFirstStepActivity extends BaseActivity implements View.OnClickListener {
    private String productName;
    private String productKeyWord;
    private String productDesc;

    @BindView(R.id.header_back)
    public TextView mTvBack;

    @BindView(R.id.header_title)
    public TextView mTvTitle;

    @BindView(R.id.btn_next_step)
    public Button mBtnNextStep;

    @BindView(R.id.et_products_name)
    public EditText mEtProductsName;

    @BindView(R.id.et_products_desc)
    public EditText mEtProductsDesc;

    @BindView(R.id.et_key_word)
    public EditText mEtKeyWord;

    @BindView(R.id.tv_products_type)
    public TextView mTvProductsType;

    @BindView(R.id.layout_products_type)
    public LinearLayout mLayoutProductsType;

    /**
     * Empty until a type is chosen or read in edit mode. Its codes are 1 for image, 2 for video, 3
     * for audio, and anything else for text.
     */
    String productType = "";
    /**
     * Non-empty only in edit mode; populateForm and onClick use it to choose between editing and
     * creating.
     */
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_products_first_step);
        ButterKnife.bind(this);

        readIntent();
        populateForm();
        setListeners();
    }

    private void readIntent(){
        Intent intent = getIntent();
        // The extras are read only when product_id is present, so a plain launch keeps every field
        // at its default and shows an empty form.
        if(intent.hasExtra("product_id")){
            productType = intent.getStringExtra("type");
            productId = intent.getStringExtra("product_id");
            productName = intent.getStringExtra("product_name");
            productKeyWord = intent.getStringExtra("product_key_word");
            productDesc = intent.getStringExtra("product_desc");
        }
    }
    
    private void populateForm(){
        if(!StringUtils2.isEmpty(productId)){
            mEtKeyWord.setText(productKeyWord);
            mEtProductsDesc.setText(productDesc);
            mEtProductsName.setText(productName);
            // typeLabel turns the stored code into display text; for example, 3 becomes the audio
            // label.
            mTvProductsType.setText(typeLabel(productType));
            mTvTitle.setText(ResourceUtils.getString(R.string.modify_product));
            mBtnNextStep.setText(ResourceUtils.getString(R.string.confirm));
        }else{
            mTvTitle.setText(ResourceUtils.getString(R.string.upload_products_first_step));
        }
    }
    
    private void setListeners(){
        mTvBack.setOnClickListener(this);
        mBtnNextStep.setOnClickListener(this);
        mLayoutProductsType.setOnClickListener(this);
    }

    private void submitNewProduct(){
        // Name and type are required, while keywords and description may be empty and are
        // forwarded as empty strings.
        if(StringUtils2.isEmpty(mEtProductsName.getText().toString())){
            showToast(R.string.please_input_products_name);
        }else if(StringUtils2.isEmpty(productType)){
            showToast(R.string.please_input_products_type);
        }else{
            Class<?> clz;
            // Routing example: type 2 opens UploadVideoProductsActivity, and any value other than
            // 1, 2 or 3 falls through to UploadTextProductsActivity.
            if(productType.equals("1")){
                clz = UploadImageProductsActivity.class;
            }else if(productType.equals("2")){
                clz = UploadVideoProductsActivity.class;
            }else if(productType.equals("3")){
                clz = UploadAudioProductsActivity.class;
            }else{
                clz = UploadTextProductsActivity.class;
            }
            // These extra keys match the ones read by UploadImageProductsActivity and
            // UploadAudioProductsActivity.
            Intent intent = new Intent(this,clz);
            intent.putExtra("product_name", mEtProductsName.getText().toString());
            intent.putExtra("product_key_word", mEtKeyWord.getText().toString());
            intent.putExtra("product_desc",mEtProductsDesc.getText().toString());
            // The audio screen sends this value as its category, while the image screen fixes its
            // own.
            intent.putExtra("type", productType);
            startActivity(intent);
        }
    }
    
    /**
     * Returns null for an empty type, which leaves the label blank. Otherwise it uses the same
     * code mapping as submitNewProduct, with unknown codes shown as text.
     */
    final String typeLabel(String type){
        if (StringUtils2.isEmpty(type)){
            return null;
        }
        String label;
        if (type.equals("2")) {
            label = ResourceUtils.getString(R.string.video);
        } else if (type.equals("3")) {
            label = ResourceUtils.getString(R.string.audio);
        } else if (type.equals("1")) {
            label = ResourceUtils.getString(R.string.image);
        } else {
            label = ResourceUtils.getString(R.string.text);
        }
        
        return label;
    }

    private void updateProduct(){
        // Only the id and the three text fields are sent; the type is never updated, matching the
        // lock in onClick.
        Map<String,Object> map = new HashMap<>();
        map.put("id", productId);
        map.put("title",mEtProductsName.getText().toString());
        map.put("desc",mEtProductsDesc.getText().toString());
        map.put("keywords",mEtKeyWord.getText().toString());
        // ProductUpdateSubscriber, given this activity, handles the result on the main thread.
        AppConfig.getInstance().getApiService().updateProductInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProductUpdateSubscriber(this));
    }
    
    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.header_back:
                finish();
                break;
            case R.id.layout_products_type:
                // In edit mode the type is fixed, and only a new product can open the type dialog.
                if(!StringUtils2.isEmpty(productId)){
                    showToast(R.string.can_not_modify_product_type);
                }else{
                    ProductTypeDialog dialog = new ProductTypeDialog(this,R.style.Dialog_Transparent_Theme);
                    // The selection comes back through ProductTypeSelectCallback, which receives
                    // this activity.
                    dialog.setOnTypeSelectedListener(new ProductTypeSelectCallback(this));
                    dialog.show();
                }
                break;
            case R.id.btn_next_step:
                // Edit mode checks only the name before showing progress and sending the update;
                // create mode hands everything to submitNewProduct.
                if(!StringUtils2.isEmpty(productId)){
                    if(StringUtils2.isEmpty(mEtProductsName.getText().toString())){
                        showToast(R.string.please_input_products_name);
                    }else{
                        showProgress(ResourceUtils.getString(R.string.doing_modify_product));
                        updateProduct();
                    }
                }else{
                    submitNewProduct();
                }
                break;
        }
    }
}
