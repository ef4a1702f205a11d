/*
 * Submission screen where a creator adds works to a demand, and each new work is uploaded as soon
 * as it is added. initData registers with the event bus and sets up the grid adapter over
 * artworks; when a requireId extra is present, it also loads the existing works. New items come in
 * three ways: an image picked from the gallery becomes type "1", a FileProductEntity event becomes
 * a text work of type "4", and the video and audio choices build option dialogs. handleNewFile
 * shows progress, starts a multipart upload handled by UploadFileSubscriber, and adds the item to
 * the grid. onDestroy releases the event bus registration.
 */
package com.welsavia.modules.require.activity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.api.ApiClient;
import com.welsavia.common.dialog.ProductTypeDialog;
import com.welsavia.common.adapters.ContributeAdapter;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.FileOpener;
import com.welsavia.common.utils.ImageOptionsFactory;
import com.welsavia.common.utils.ImagePickerUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.SourceSelectListener;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserManager;
import com.welsavia.entity.FileProductEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.require.entity.FileArtworkEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  投稿界面
 */

public class ContributeActivity extends BaseActivity implements View.OnClickListener, SourceSelectListener {

    @BindView(R.id.header_back)
    public TextView mTvBack;

    @BindView(R.id.header_title)
    public TextView mTvTitle;

    @BindView(R.id.gridView)
    public GridView mGridView;

    @BindView(R.id.btn_confirm)
    public Button mBtnConfirm;

    ContributeAdapter adapter;

    /**
     * The adapter is built over this same list reference.
     */
    public List<FileArtworkEntity> artworks = new ArrayList<FileArtworkEntity>();
    ProductTypeDialog pickerHelper;

    /**
     * Content URIs passed to the option dialogs for the video and audio sources.
     */
    private Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    AlertDialog videoDialog;
    AlertDialog audioDialog;

    //需求ID
    private int requireId = 0;

    public int selectedType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contribute;
    }

    @Override
    public void initData() {
        // This is paired with the unregister call in onDestroy.
        EventBusUtils.register(this);
        initTitle();
        initAdapter();
        // Without the extra, requireId stays 0, no list is loaded, and later uploads are posted
        // for demand 0.
        if (getIntent().hasExtra("requireId")) {
            requireId = getIntent().getIntExtra("requireId", 0);
            loadArtworkList();
        }
    }

    public void initTitle() {
        mTvTitle.setText(ResourceUtils.getString(R.string.contribute));
    }

    @Override
    public void initListeners() {
        mTvBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mGridView.setOnItemClickListener(new GridItemClickListener(this));
    }

    public void initAdapter() {
        adapter = new ContributeAdapter(this, artworks);
        mGridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back: //返回
                finish();
                break;
            case R.id.btn_confirm:
                // Confirm only logs the adapter's file list and closes the screen; each upload was
                // already sent when its file was added.
                Log.i("文件列表", new Gson().toJson(adapter.getFileList()));
                finish();
                break;
        }
    }

    //加载作品列表
    public void loadArtworkList() {
        ApiClient.getInstance().getRequireApi().getArtworkList(requireId, UserManager.getInstance().uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ArtworkListSubscriber(this));
    }

    //上传作品
    public void uploadFile(FileArtworkEntity artworkEntity) {
        List<MultipartBody.Part> files = new ArrayList<MultipartBody.Part>();
        // A text work (type "4") sends its content as a form field named character. Any other type
        // sends the file at url as a part named works, using the file's own name.
        if (artworkEntity.type.equals("4")) {
            files.add(MultipartBody.Part.createFormData("character", artworkEntity.character));
        } else {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(artworkEntity.url));
            files.add(MultipartBody.Part.createFormData("works", new File(artworkEntity.url).getName(), requestBody));
        }
        // The category and uid parts are added after the content part for every type.
        files.add(MultipartBody.Part.createFormData("categeory", artworkEntity.type));
        files.add(MultipartBody.Part.createFormData("uid", UserManager.getInstance().uid + ""));
        Log.i("上传的文件信息", new Gson().toJson(files));
        ApiClient.getInstance().getRequireApi().uploadFile(requireId, files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadFileSubscriber(this, artworkEntity));
    }

    //处理新增的文件
    public void handleNewFile(FileArtworkEntity fileArtworkEntity) {
        // Progress is shown before the upload starts, and the item is added to the grid right
        // after the request is subscribed, without waiting for the result.
        showProgress(ResourceUtils.getString(R.string.uploading_products));
        uploadFile(fileArtworkEntity);
        adapter.addFile(fileArtworkEntity);
    }

    private String filePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImagePickerUtils turns the request code, result code and data into a path; an empty
        // result adds nothing.
        filePath = ImagePickerUtils.getResultPath(this,requestCode, resultCode, data);
        if (!StringUtils2.isEmpty(filePath)) {
            FileArtworkEntity fileArtworkEntity = new FileArtworkEntity();
            // A picked image is recorded as type "1" with fileStatus 1, the same status the text
            // route uses.
            fileArtworkEntity.type = "1";
            fileArtworkEntity.url = filePath;
            fileArtworkEntity.fileStatus = 1;
            handleNewFile(fileArtworkEntity);
        }
    }

    @Override
    public void onSourceSelected(String type) {
        // Types are compared as strings: "2" builds the video dialog, "3" builds the audio dialog,
        // and "1" opens the gallery with request code 1. Any other value opens the text screen.
        if (type.equals("2")) {
            //录像
            videoDialog = DialogUtils.createDialog(this, ImageOptionsFactory.create(this, videoUri), new VideoSourceListener(this, type));
        } else if (type.equals("3")) {
            //录音
            audioDialog = DialogUtils.createDialog(this, ImageOptionsFactory.create(this, audioUri), new AudioSourceListener(this, type));
        } else if (type.equals("1")) {
            //打开相册
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 1);
        } else { //文字 4
            // The text screen is started without startActivityForResult, so onActivityResult
            // receives nothing from it.
            startActivity(new Intent(this,TextContributeActivity.class));
        }
    }

    private FileArtworkEntity pendingArtwork;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileProductEntity entity) {
        // Events that arrive while the adapter is null are ignored.
        if (entity != null && adapter != null) {
            // If a pending item is set, the text is stored on it and the pending slot is cleared.
            // Otherwise a new type "4" work is created and uploaded through handleNewFile.
            if (pendingArtwork != null) {
                pendingArtwork.character = entity.content;
                pendingArtwork = null;
            } else {
                FileArtworkEntity fileArtworkEntity = new FileArtworkEntity();
                fileArtworkEntity.character = entity.content;
                fileArtworkEntity.type = "4";
                fileArtworkEntity.fileStatus = 1;
                handleNewFile(fileArtworkEntity);
            }
        }
    }

    /**
     * Opens an existing work for viewing. Text with non-empty content opens the text screen with
     * the content under "text_content"; any other type, or text with empty content, goes to
     * FileOpener with the type and path.
     */
    public static void startContributeActivity(BaseActivity activity, String type, String path, String content) {
        //如果是文字，跳转到TextContributeActivity,其他做查看
        if (type.equals("4") && !StringUtils2.isEmpty(content)) {
            Intent intent = new Intent(activity, TextContributeActivity.class);
            intent.putExtra("text_content", content);
            activity.startActivity(intent);
        } else {
            FileOpener.open(activity, type, path);
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means the bus no longer delivers events to this
        // activity once it is destroyed.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
