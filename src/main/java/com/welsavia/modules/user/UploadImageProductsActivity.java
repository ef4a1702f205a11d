/*
 * Lets the user pick one gallery image, preview it and choose an image collection. It then uploads
 * the image as a multipart request of category 1, together with the name, keywords and description
 * from the launching intent. The picked path arrives through onActivityResult. The collection id
 * arrives as an ImageCollectionEntity event, so the activity registers with the event bus in
 * onCreate and unregisters in onDestroy. publish checks that both are set and that the file is
 * within 10 MB before uploadImage sends it. The upload's Subscription is dropped on back
 * navigation and in onDestroy.
 */
package com.welsavia.modules.user;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.FileUtils;
import com.welsavia.common.utils.ImagePickerUtils;
import com.welsavia.common.utils.RequestParamUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.RxUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserManager;
import com.welsavia.config.AppConfig;
import com.welsavia.entity.ImageCollectionEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.service.ShowImageActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadImageProductsActivity extends BaseActivity implements View.OnClickListener {
    private String productName;
    private String productKeyWord;
    private String productDesc;
    /**
     * Set only by onEventMainThread; publish refuses to upload while it is empty.
     */
    private String imageCollectionId;
    /**
     * Null until an image is picked; onActivityResult replaces it only with a non-empty path.
     */
    private String filePath;

    @BindView(R.id.header_back)
    public TextView mIvBack;

    @BindView(R.id.header_title)
    public TextView mTvTitle;

    @BindView(R.id.btn_publish)
    public Button mBtnPublish;

    @BindView(R.id.btn_upload_file)
    public Button mBtnUploadFile;

    @BindView(R.id.iv_products)
    public ImageView mIvProducts;

    @BindView(R.id.layout_choose_image_collection)
    public LinearLayout mLayoutChooseImageCollection;

    @BindView(R.id.tv_image_collection_name)
    public TextView mTvImageCollectionName;
    
    private Subscription uploadSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image_products);
        ButterKnife.bind(this);

        // Registered from creation until onDestroy, so an ImageCollectionEntity posted while
        // another activity is in front is still delivered here.
        EventBusUtils.register(this);
        readIntent();
        initTitle();
        setListeners();
    }

    private void readIntent(){
        Intent intent = getIntent();
        // The type extra is not read here; the category is fixed in uploadImage.
        productName = intent.getStringExtra("product_name");
        productKeyWord = intent.getStringExtra("product_key_word");
        productDesc = intent.getStringExtra("product_desc");
    }
    
    private void initTitle(){
        mTvTitle.setText(ResourceUtils.getString(R.string.upload_image_products));
    }
    
    private void setListeners(){
        mIvBack.setOnClickListener(this);
        mBtnPublish.setOnClickListener(this);
        mBtnUploadFile.setOnClickListener(this);
        mIvProducts.setOnClickListener(this);
        mLayoutChooseImageCollection.setOnClickListener(this);
    }

    private void publish(){
        // Checks run in order: a picked image, a size of at most 10 MB, then a chosen collection.
        // The first failure shows its toast and stops.
        if(StringUtils2.isEmpty(filePath)){
            showToast(R.string.please_upload_your_products_file);
        }else{
            File file = new File(filePath);
            // size limit in MB
            if(file != null && FileUtils.getFileSizeMb(file) > 10){
                showToast(R.string.max_image_file_size);
            }else if(StringUtils2.isEmpty(imageCollectionId)){
                showToast(R.string.please_choose_your_image_collections);
            }else{
                showProgress(ResourceUtils.getString(R.string.uploading_products));
                uploadImage();
            }
        }
    }

    private void uploadImage(){
        // A new File is built from filePath instead of reusing the one from publish; both refer to
        // the same path.
        File file = new File(filePath);
        MultipartBody.Part part = MultipartBody.Part.createFormData("proFile", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        Map<String,RequestBody> map = new HashMap<>();
        map.put("uid", RequestParamUtils.toParam("" + UserManager.getInstance().uid));
        // Category 1 is the same code that UploadProductsFirstStepActivity routes to this
        // activity.
        map.put("category", RequestParamUtils.toParam("1"));
        // The collection id goes as its own text part alongside the title, description and
        // keywords.
        map.put("directoryId", RequestParamUtils.toParam(imageCollectionId));
        map.put("title",RequestParamUtils.toParam(productName));
        map.put("desc",RequestParamUtils.toParam(productDesc));
        map.put("keywords",RequestParamUtils.toParam(productKeyWord));

        // The work runs on the IO scheduler, and ImageUploadSubscriber handles the outcome on the
        // main thread.
        uploadSubscription = AppConfig.getInstance().getApiService().uploadFile(part, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageUploadSubscriber(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to ImagePickerUtils with its request code. A result that
        // yields no path leaves the current image and filePath unchanged.
        String path = ImagePickerUtils.getPickedImagePath(this, requestCode, resultCode, data);
        if(!StringUtils2.isEmpty(path)){
            filePath = path;
            // RGB_565 uses two bytes per pixel instead of four for ARGB_8888, halving preview
            // memory but dropping alpha.
            DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // After a pick, the preview becomes visible and the button text changes to the modify
            // label.
            mIvProducts.setVisibility(View.VISIBLE);
            mBtnUploadFile.setText(ResourceUtils.getString(R.string.modify_upload_file));
            // The local path is loaded through a file URI so Universal Image Loader reads it from
            // storage, with memory and disk caching enabled above.
            ImageLoader.getInstance().displayImage("file:///" + filePath,mIvProducts, mDisplayImageOptions);

        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.header_back:
                RxUtils.unsubscribe(uploadSubscription);
                finish();
                break;
            case R.id.iv_products:
                // The full-size viewer receives the local path under the image_url extra.
                Intent intent = new Intent(this, ShowImageActivity.class);
                intent.putExtra("image_url", filePath);
                startActivity(intent);
                break;
            case R.id.btn_upload_file:
                Intent photoChooseIntent = new Intent(Intent.ACTION_PICK);
                photoChooseIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 1 goes with the picker intent; onActivityResult passes it on to
                // ImagePickerUtils.
                startActivityForResult(photoChooseIntent, 1);
                break;
            case R.id.btn_publish:
                publish();
                break;
            case R.id.layout_choose_image_collection:
                // Started without expecting a result; the chosen collection comes back through
                // onEventMainThread instead.
                startActivity(new Intent(this, ImageCollectionsListActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageCollectionEntity entity){
        if (entity != null) {
            mTvImageCollectionName.setText(entity.name);
            imageCollectionId = entity.id;
        }
    }

    @Override
    public void onBackPressed() {
        RxUtils.unsubscribe(uploadSubscription);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        RxUtils.unsubscribe(uploadSubscription);
        // Unregistering before super.onDestroy stops further events from reaching this activity's
        // views.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
