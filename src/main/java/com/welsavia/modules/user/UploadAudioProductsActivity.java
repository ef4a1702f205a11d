/*
 * Collects an MP3 file for a product whose name, keywords, description and type come from the
 * launching intent, checks it, and posts it with those fields as one multipart upload. onCreate
 * binds the views, copies the extras into fields, sets the title and routes the four clickable
 * views to onClick. The upload button builds and caches a list of device audio files and shows it
 * in a picker dialog. publish validates filePath and hands the file to uploadFile. The upload's
 * Subscription is kept so back navigation and onDestroy can unsubscribe from it, and back
 * navigation also calls FileOpener.cancelUpload.
 */
package com.welsavia.modules.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.FileOpener;
import com.welsavia.common.utils.FileUtils;
import com.welsavia.common.utils.ImageOptionsFactory;
import com.welsavia.common.utils.RequestParamUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.RxUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserManager;
import com.welsavia.config.AppConfig;
import com.welsavia.entity.FileProductEntity;
import com.welsavia.modules.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadAudioProductsActivity extends BaseActivity implements View.OnClickListener {
    private String productName;
    private String productKeyWord;
    private String productDesc;
    /**
     * Starts as an empty string rather than null, so publish shows the upload prompt until a path
     * is set.
     */
    String filePath = "";
    /**
     * Cached result of the device audio query; it is queried only while null or empty, so later
     * picker opens reuse the first list.
     */
    private List<FileProductEntity> audioFiles = new ArrayList<>();
    /**
     * Holds the picker dialog returned by DialogUtils.showListDialog; it is replaced on each
     * upload-button click.
     */
    AlertDialog chooseDialog;

    /**
     * Sent unchanged as the upload's category field, taken from the type extra.
     */
    private String productType;

    @BindView(R.id.header_back)
    public TextView mIvBack;

    @BindView(R.id.header_title)
    public TextView mTvTitle;

    @BindView(R.id.iv_products)
    public ImageView mIvProducts;

    @BindView(R.id.btn_upload_file)
    public Button mBtnUploadFile;

    @BindView(R.id.btn_publish)
    public Button mBtnPublish;

    /**
     * Kept so onClick, onBackPressed and onDestroy can unsubscribe an upload still in flight; null
     * until the first upload starts.
     */
    private Subscription uploadSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_audio_products);
        // Binding must come before initTitle and setListeners, which use the injected views.
        ButterKnife.bind(this);

        readIntent();
        initTitle();
        setListeners();
    }

    private void readIntent() {
        Intent intent = getIntent();
        // These extra keys match the ones written by
        // UploadProductsFirstStepActivity.submitNewProduct.
        productType = intent.getStringExtra("type");
        productName = intent.getStringExtra("product_name");
        productKeyWord = intent.getStringExtra("product_key_word");
        productDesc = intent.getStringExtra("product_desc");

    }

    private void initTitle(){
        mTvTitle.setText(ResourceUtils.getString(R.string.upload_products));
    }

    private void setListeners(){
        mIvProducts.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mBtnPublish.setOnClickListener(this);
        mBtnUploadFile.setOnClickListener(this);
    }

    private void publish(){
        // Checks run in order: a path must exist, end in .mp3 (case-sensitive, so .MP3 is
        // refused), and be at most 20 MB.
        if(StringUtils2.isEmpty(filePath)){
            showToast(R.string.please_upload_your_products_file);
        }else if(!filePath.endsWith(".mp3")){
            showToast(R.string.upload_mp3_audio);
        }else{
            File file = new File(filePath);
            // size limit in MB
            if(file != null && file.exists() && FileUtils.getFileSizeMb(file) > 20){
                showToast(R.string.max_audio_file_size);
            }else {
                // Progress is shown before uploadFile builds and subscribes to the request.
                showProgress(ResourceUtils.getString(R.string.uploading_products));
                uploadFile(file);
            }
        }
    }

    private void uploadFile(File file){

        // The file goes as form part proFile under its own file name; the remaining fields go as
        // separate text parts keyed by name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("proFile",file.getName(),RequestBody.create(MediaType.parse("multipart/form-data"),file));
        Map<String,RequestBody> map = new HashMap<>();
        // Concatenating with an empty string turns uid into text before it goes through toParam.
        map.put("uid", RequestParamUtils.toParam(""+ UserManager.getInstance().uid));
        map.put("category",RequestParamUtils.toParam(productType));
        map.put("title",RequestParamUtils.toParam(productName));
        map.put("desc",RequestParamUtils.toParam(productDesc));
        map.put("keywords",RequestParamUtils.toParam(productKeyWord));

        // The request runs on the IO scheduler and its outcome is delivered on the main thread to
        // AudioUploadSubscriber.
        uploadSubscription = AppConfig.getInstance().getApiService().uploadFile(part, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AudioUploadSubscriber(this));
    }

    @Override
    public void onClick(View view){
        switch(view.getId()){
            case R.id.header_back:
                // The header back button and the system back both cancel through FileOpener and
                // drop the subscription before leaving, so no upload result is delivered to a
                // finishing activity.
                FileOpener.cancelUpload();
                RxUtils.unsubscribe(uploadSubscription);
                finish();
                break;
            case R.id.iv_products:
                // Opening the file needs a path; with an empty filePath the click does nothing.
                if(!StringUtils2.isEmpty(filePath)){
                    ImageOptionsFactory.openUri(this, Uri.parse(filePath));
                }
                break;
            case R.id.btn_upload_file:
                // The MediaStore query runs only when the cache is empty; later clicks reuse
                // audioFiles even if files were added meanwhile.
                if(audioFiles == null || audioFiles.size() == 0){
                    audioFiles = ImageOptionsFactory.queryAudioFiles(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                }
                chooseDialog = DialogUtils.showListDialog(this, audioFiles, new AudioFilePickCallback(this));
                break;
            case R.id.btn_publish:
                publish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        FileOpener.cancelUpload();
        RxUtils.unsubscribe(uploadSubscription);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here also covers destruction that does not pass through the back handlers.
        RxUtils.unsubscribe(uploadSubscription);
        super.onDestroy();
    }
}
