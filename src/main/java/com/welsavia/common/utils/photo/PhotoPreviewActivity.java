/*
 * Shows one image full-screen after a shared-element enter transition, reading its location from
 * the "image_url" extra in initBeforeContent. The plain image view is filled at once so the
 * transition has something to show. When the window's enter transition ends, the back bar is shown
 * and the zoomable view is made visible and loaded with the same image. The first touch-down on
 * the zoomable view after that clears the plain view underneath, and every touch is passed on to
 * the zoomable view. Tapping the back bar finishes the activity.
 */
package com.welsavia.common.utils.photo;

import android.os.Build;
import android.transition.Transition;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.views.CustomZoomImageView;
import com.welsavia.modules.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoPreviewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_scale_image)
    public CustomZoomImageView mIvScaleImage;
    @BindView(R.id.iv_common_image)
    public ImageView mIvCommonImage;
    @BindView(R.id.layout_back)
    public RelativeLayout mLayoutBack;
    @BindView(R.id.layout_root)
    public FrameLayout mLayoutRoot;

    private String imageUrl;
    /**
     * Set only by the enter-transition end callback; the touch listener checks it so the plain
     * image is not cleared while the transition still needs it.
     */
    private boolean transitionEnded = false;


    @Override
    public void initBeforeContent() {
        imageUrl = getIntent().getStringExtra("image_url");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    public void initAfterContent() {
        if (!StringUtils2.isEmpty(imageUrl)) {
            if (imageUrl.contains("http")) {
                ImageLoader.getInstance().displayImage(imageUrl, mIvCommonImage);
            } else {
                ImageLoader.getInstance().displayImage("file:///" + imageUrl, mIvCommonImage);
            }
        }
    }

    @Override
    public void bindClickListeners() {
        mLayoutBack.setOnClickListener(this);
        mIvScaleImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //过渡结束后，按下时移除底层的原图
                if (event.getAction() == MotionEvent.ACTION_DOWN && transitionEnded) {
                    mIvCommonImage.setImageDrawable(null);
                }
                // Every event is forwarded to the zoom view's own onTouch, and its result decides
                // whether the event is consumed.
                return mIvScaleImage.onTouch(v, event);
            }
        });


        // Enter transitions exist only from Lollipop on; below it no listener is added, so
        // transitionEnded stays false and this code never shows the zoom view or the back bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getEnterTransition().addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    transitionEnded = true;
                    mLayoutBack.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(imageUrl)) {
                        mIvScaleImage.setVisibility(View.VISIBLE);
                        if (imageUrl.contains("http")) {
                            ImageLoader.getInstance().displayImage(imageUrl, mIvScaleImage);
                        } else {
                            ImageLoader.getInstance().displayImage("file:///" + imageUrl, mIvScaleImage);
                        }
                    }

                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
        }
    }
}
