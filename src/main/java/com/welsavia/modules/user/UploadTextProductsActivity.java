/*
 * Screen where the user writes the text body of a product and publishes it, together with the
 * name, keywords and description that arrive as intent extras. onCreate binds the views, reads the
 * extras, sets the title and routes the back and publish buttons to onClick. Publishing checks
 * that the typed text is not empty, shows a loading indicator and sends a multipart upload with no
 * file part and category "4". The Subscription is kept so that the header back button, the system
 * back button and onDestroy can each unsubscribe it.
 */
package com.welsavia.modules.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.RequestParamUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.RxUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserManager;
import com.welsavia.config.AppConfig;
import com.welsavia.modules.base.BaseActivity;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 编写（上传）图文
 */
public class UploadTextProductsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.header_back)
    public TextView mIvBack;
    @BindView(R.id.header_title)
    public TextView mTvTitle;
    @BindView(R.id.btn_publish)
    public TextView mBtnPublish;
    @BindView(R.id.et_text_products_desc)
    public EditText mEtTextProductsDesc;

    /**
     * These are copied from the intent in loadIntentExtras, and each is null if its extra was
     * absent; they are forwarded unchanged into the request.
     */
    private String productName;
    private String productKeyWord;
    private String productDesc;
    /**
     * Holds the in-flight upload. It is null until the first publish and is overwritten on each
     * publish, so unsubscribe reaches only the latest request.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_text_products);
        // This must run after setContentView and before the setup calls, because those touch the
        // bound view fields.
        ButterKnife.bind(this);
        loadIntentExtras();
        setupTitle();
        setupListeners();
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        productName = intent.getStringExtra("product_name");
        productKeyWord = intent.getStringExtra("product_key_word");
        productDesc = intent.getStringExtra("product_desc");
    }


    private void setupTitle() {
        mTvTitle.setText(ResourceUtils.getString(R.string.upload_text_products));
    }

    private void setupListeners() {
        mIvBack.setOnClickListener(this);
        mBtnPublish.setOnClickListener(this);
    }


    private void submitProduct() {
        // Only the typed body is validated; the title, keywords and description from the intent
        // are not checked here.
        if (StringUtils2.isEmpty(mEtTextProductsDesc.getText().toString())) {
            showToast(R.string.please_input_your_products_content);
        } else {
            showLoading(ResourceUtils.getString(R.string.uploading_products));
            sendUploadRequest();
        }
    }

    private void sendUploadRequest() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("uid", RequestParamUtils.createParam("" + UserManager.getUser().uid));
        // Every text product is sent with the fixed category "4", unlike the video screen, which
        // takes its category from a "type" extra.
        params.put("category", RequestParamUtils.createParam("4"));
        params.put("title", RequestParamUtils.createParam(productName));
        params.put("desc", RequestParamUtils.createParam(productDesc));
        params.put("keywords", RequestParamUtils.createParam(productKeyWord));
        params.put("character", RequestParamUtils.createParam(mEtTextProductsDesc.getText().toString()));
        // The null file part makes this a text-only multipart request, and the cast gives the null
        // a Part type. The request runs on the io scheduler, and its result is delivered on the
        // main thread to UploadTextSubscriber.
        subscription = AppConfig.getInstance().getApiService().uploadProduct((MultipartBody.Part) null, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadTextSubscriber(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                // Unsubscribing before finish stops a pending upload result from reaching a closed
                // screen.
                RxUtils.unsubscribe(subscription);
                finish();
                break;
            case R.id.btn_publish:
                submitProduct();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        RxUtils.unsubscribe(subscription);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // This covers closures that do not pass through onClick or onBackPressed.
        RxUtils.unsubscribe(subscription);
        super.onDestroy();
    }
}
