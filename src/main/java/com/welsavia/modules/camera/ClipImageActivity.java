/*
 * Crops the image passed as intent data in one of two layouts and, on confirm, saves the crop as a
 * JPEG and returns its file uri. clipView holds whichever layout initAfterContent showed, so
 * onClick crops from the visible one.
 */
package com.welsavia.modules.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.welsavia.R;
import com.welsavia.common.views.view.ClipViewLayout;
import com.welsavia.config.AppConfig;
import com.welsavia.modules.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import butterknife.BindView;

/**
 * 头像裁剪：type 0 为拍照、1 为相册，data 为图片 uri。确定后把裁剪结果存到图片目录，
 * 以文件 uri 作为 data 返回 RESULT_OK；取消则直接关闭。
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.clipViewLayout1)
    ClipViewLayout clipViewLayout1;
    @BindView(R.id.clipViewLayout2)
    ClipViewLayout clipViewLayout2;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_ok)
    TextView btnOk;

    private ClipViewLayout clipView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clip_image;
    }

    @Override
    public void initAfterContent() {
        setTitleLayoutVisible(false);
        // A missing type extra defaults to 1, so only an explicit 0 selects the first layout.
        int type = getIntent().getIntExtra("type", 1);
        clipView = type == 0 ? clipViewLayout1 : clipViewLayout2;
        clipViewLayout1.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        clipViewLayout2.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        clipView.setImageSrc(getIntent().getData());
        // Listeners are attached only after clipView is set, so onClick never sees it null.
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            Uri uri = saveClip(clipView.clip());
            if (uri != null) {
                setResult(RESULT_OK, new Intent().setData(uri));
            }
        }
        // Both buttons end here. Without a setResult call the caller gets the default
        // RESULT_CANCELED, which is also what happens when saving fails.
        finish();
    }

    private Uri saveClip(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(AppConfig.IMAGE_DIR);
        // If the image directory cannot be created, the cache directory is used.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = getCacheDir();
        }
        // The millisecond timestamp in the name gives each confirmed crop its own file.
        File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    // A failing close is ignored, because the return value is already fixed.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
