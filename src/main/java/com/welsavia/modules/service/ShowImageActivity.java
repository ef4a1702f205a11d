/*
 * Full-screen viewer for a single image whose URL or local path arrives in the "image_url" extra.
 * onCreate binds the views, reads the extra, loads the image into the zoomable view on a black
 * background, and wires the back area to finish.
 */
package com.welsavia.modules.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.views.CustomZoomImageView;
import com.welsavia.modules.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 大图显示界面
 **/
public class ShowImageActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_image)
    public CustomZoomImageView mProductsImage;
    @BindView(R.id.layout_back)
    public RelativeLayout mLayoutBack;
    @BindView(R.id.layout_root)
    public RelativeLayout mLayoutRoot;

    /**
     * When null or empty, nothing is loaded and only the black background shows.
     */
    private String imageUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_image);
        ButterKnife.bind(this);
        readIntentExtras();
        loadImage();
        setupListeners();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("image_url");
    }
    private void setupListeners() {
        mLayoutBack.setOnClickListener(this);
    }

    private void loadImage() {
        // The black background is set whether or not there is an image to load.
        mLayoutRoot.setBackgroundColor(ResourceUtils.getColor(R.color.black));
        if(!StringUtils2.isEmpty(imageUrl)) {
            if(imageUrl.startsWith("http")){
                ImageLoader.getInstance().displayImage(imageUrl, mProductsImage);
            }else {
                ImageLoader.getInstance().displayImage("file:///"+imageUrl, mProductsImage);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back area is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            default:
                break;
        }
    }
}
