/*
 * Screen for attaching a video to a product, either as a local .mp4 chosen from the device's media
 * store or as a remote URL, and uploading it with the name, keywords, description and category
 * from the intent. The picker and URL dialogs report back through VideoPickCallback and
 * VideoUrlCallback. mediaPath, isUrlMode and dialog have package visibility, so those same-package
 * helpers can reach them. showPlaceholderAndNotify reveals a default thumbnail and sends message 0
 * to uiHandler. The next-step button validates the choice and calls uploadProduct, which sends
 * either a proFile file part or a url field, and the Subscription is kept for cancellation.
 */
package com.welsavia.modules.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DelayHandler;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 编写（上传）视频
 */
public class UploadVideoProductsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.header_back)
    public TextView mTvBack;
    @BindView(R.id.header_title)
    public TextView mTvTitle;
    @BindView(R.id.btn_next_step)
    public Button mBtnNextStep;
    @BindView(R.id.btn_upload_file)
    public Button mBtnUploadFile;
    @BindView(R.id.btn_upload_url)
    public Button mBtnUploadUrl;
    @BindView(R.id.iv_products)
    public ImageView mIvProductsImage;

    /**
     * This is the category sent in the request, taken from the "type" extra.
     */
    private String type;
    private String productName;
    private String productKeyWord;
    private String productDesc;
    /**
     * Holds a local file path in file mode or a remote URL in URL mode. It is checked for
     * emptiness before both upload and preview.
     */
    String mediaPath;
    /**
     * Holds the most recent video-picker dialog; each press of the upload-file button replaces it.
     */
    AlertDialog dialog;

    private Subscription subscription;
    //是否时通过URl来提交的
    boolean isUrlMode = false;
    /**
     * Caches the media-store query, which runs only while the list is empty. The first pick pays
     * for the query and later picks reuse it, but an empty result is queried again on the next
     * press.
     */
    private List<FileProductEntity> videoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video_products);
        ButterKnife.bind(this);
        loadIntentExtras();
        setupTitle();
        setupListeners();
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        productName = intent.getStringExtra("product_name");
        productKeyWord = intent.getStringExtra("product_key_word");
        productDesc = intent.getStringExtra("product_desc");
    }

    /**
     * A field initializer runs when the activity is constructed, before onCreate, so the handler
     * exists before any callback can reach showPlaceholderAndNotify.
     */
    private DelayHandler uiHandler = new UploadVideoHandler(this, this);

    private void setupTitle() {
        mTvTitle.setText(ResourceUtils.getString(R.string.upload_products));
    }

    private void setupListeners() {
        mTvBack.setOnClickListener(this);
        mBtnNextStep.setOnClickListener(this);
        mBtnUploadFile.setOnClickListener(this);
        mBtnUploadUrl.setOnClickListener(this);
        mIvProductsImage.setOnClickListener(this);
    }

    private void submitProduct() {
        // The checks run in order: something is chosen, then in file mode the name ends in ".mp4",
        // then the size. The suffix test is case-sensitive, so "clip.MP4" is rejected.
        if (StringUtils2.isEmpty(mediaPath)) {
            showToast(R.string.please_upload_your_products_file);
        } else if (!isUrlMode && !mediaPath.endsWith(".mp4")) {
            showToast(R.string.upload_mp4_video);
        } else {
            File file = null;
            //文件上传方式
            if (!isUrlMode) {
                file = new File(mediaPath);
                // The size limit is applied only when the file exists on disk.
                if (file != null && file.exists()) {
                    double fileSize = FileUtils.getFileSizeMb(file);
                    // The limit is 20.0 MB as computed by FileUtils.getFileSizeMb; for example,
                    // 20.5 is rejected and 20.0 passes.
                    if (fileSize > 20.0) {
                        showToast(R.string.max_video_file_size);
                        return;
                    }
                }
            }
            // In URL mode file stays null, and that null tells uploadProduct to send the url field
            // instead of a file part.
            showLoading(ResourceUtils.getString(R.string.uploading_products));
            uploadProduct(file);
        }
    }

    private void uploadProduct(File file) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("uid", RequestParamUtils.createParam("" + UserManager.getUser().uid));
        params.put("category", RequestParamUtils.createParam(type));
        params.put("title", RequestParamUtils.createParam(productName));
        params.put("desc", RequestParamUtils.createParam(productDesc));
        params.put("keywords", RequestParamUtils.createParam(productKeyWord));
        MultipartBody.Part body = null;
        //创建文件描述对象
        if (file != null) {
            // The whole file becomes the part body, and its name becomes the filename of the
            // proFile form part.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //创建multipartBody.part  用于文件上传
            body = MultipartBody.Part.createFormData("proFile", file.getName(), requestFile);
        } else {
            //文件为空时为URL上传
            params.put("url", RequestParamUtils.createParam(mediaPath));
        }
        // The request runs on the io scheduler, and its result is delivered on the main thread to
        // UploadVideoSubscriber, which is given this activity.
        subscription = AppConfig.getInstance().getApiService().uploadProduct(body, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadVideoSubscriber(this));
    }

    final void showPlaceholderAndNotify() {
        // The placeholder drawable is set only when the image is first revealed; once it is
        // visible, later calls only send the message.
        if (mIvProductsImage.getVisibility() == View.GONE) {
            mIvProductsImage.setVisibility(View.VISIBLE);
            mIvProductsImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.default_image_vedio));
        }
        // Sends message what=0 to uiHandler, the UploadVideoHandler built with this activity.
        uiHandler.sendEmptyMessage(0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                // FileOpener.release runs on both back paths but not in onDestroy.
                FileOpener.release();
                RxUtils.unsubscribe(subscription);
                finish();
                break;
            case R.id.iv_products:
                if (!StringUtils2.isEmpty(mediaPath)) {
                    // Previews the current mediaPath, whether a local path or a URL, through
                    // Uri.parse.
                    ImageOptionsFactory.showImage(this, Uri.parse(mediaPath));
                }
                break;
            case R.id.btn_upload_file:
                if (videoList.size() == 0) {
                    videoList = ImageOptionsFactory.queryVideos(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                }
                // A new picker dialog is built on every press, and the field keeps only the newest
                // one.
                dialog = DialogUtils.showVideoPicker(this, videoList, new VideoPickCallback(this));
                break;
            case R.id.btn_next_step:
                submitProduct();
                break;
            case R.id.btn_upload_url:
                // The result of URL entry arrives through VideoUrlCallback; the dialog returned
                // here is not kept.
                DialogUtils.showUrlInput(this, new VideoUrlCallback(this));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        FileOpener.release();
        RxUtils.unsubscribe(subscription);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        RxUtils.unsubscribe(subscription);
        super.onDestroy();
    }
}
