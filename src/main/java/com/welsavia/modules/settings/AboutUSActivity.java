/*
 * About screen that shows the app version and links to rating, the website, the update page and
 * two social-account images. Rating opens the app-market page for this package. The website and
 * update links open WebViewActivity with an address and a title. The WeChat and Weibo entries each
 * build an image popup on the first tap and show the same popup again on later taps. Click wiring
 * is set up by the binding class, and the header back image is wired by hand in initAfterContent.
 */
package com.welsavia.modules.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.network.RetrofitClient;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.modules.base.BaseActivity;

public class AboutUSActivity extends BaseActivity {

    @BindView(R.id.about_us_layout)
    View parentView;

    @BindView(R.id.my_settings_about_version)
    public TextView mTvVersion;
    /**
     * Each popup is null until its first tap and is then reused for the life of the activity.
     */
    private PopupWindow goWechatPopup;
    private PopupWindow goWeiboPopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initAfterContent() {
        setHeaderBackVisible(true);
        setHeaderTitle(ResourceUtils.getString(R.string.about_us));

        // The header back image gets its own listener here; header_back_txt reaches goBack through
        // the binding instead.
        getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fills the version_info string with the application's versionName.
        mTvVersion.setText(ResourceUtils.getFormattedString(R.string.version_info, WelsaViaApplication.versionName));
    }

    @OnClick(R.id.tv_go_score)
    public void goScore() {
        Uri uri = null;
        uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK opens the store in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ane) {
            showToast("尚未安装应用市场,无法评分");
        }
    }

    @OnClick(R.id.official_website_layout)
    public void goWebSite() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // Passes the page address under the "cover" key and the header text under "title".
        intent.putExtra("cover", "https://www.appmaker.example");
        intent.putExtra("title", ResourceUtils.getString(R.string.official_website_title));
        startActivity(intent);
    }

    @OnClick({R.id.official_weChat_layout})
    public void goWeChat() {
        // Only the first tap inflates the layout and builds the popup; later taps skip this block
        // and only show the popup again.
        if (goWechatPopup == null) {
            View view = LayoutInflater.from(getBaseContext())
                    .inflate(R.layout.layout_pop_img, null);
            // The field is still null when it is passed here; the window that is returned is
            // stored in it.
            goWechatPopup = createPopupWindow(goWechatPopup, view, true);

            ImageView popImg = (ImageView) view.findViewById(R.id.pop_img);
            GlideImageUtils.loadBigImg(R.drawable.about_wechat,popImg);
            // Tapping the image closes the popup if it is open.
            popImg.setOnClickListener(new View.OnClickListener() {
                @Override
                            public void onClick(View view) {
                                if (goWechatPopup.isShowing()) {
                                   goWechatPopup.dismiss();
                                }
                            }
                        });
                goWechatPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        goWechatPopup.dismiss();
                    }
                });
            }
            // The popup is anchored to parentView at the bottom, with the screen width and height
            // passed as the x and y offsets.
            goWechatPopup.showAtLocation(parentView, Gravity.BOTTOM, getScreenWidth(), getScreenHeight());
    }

    @OnClick(R.id.official_weibo_layout)
    public void goWebo() {

        // Same lazy build as goWeChat, using the Weibo image and its own popup field.
        if (goWeiboPopup == null) {
            View view = LayoutInflater.from(getBaseContext())
                    .inflate(R.layout.layout_pop_img, null);
            goWeiboPopup = createPopupWindow(goWeiboPopup, view, true);

            ImageView popImg = (ImageView) view.findViewById(R.id.pop_img);
            GlideImageUtils.loadBigImg(R.drawable.about_weibo,popImg);
            popImg.setOnClickListener(new View.OnClickListener() {
                @Override
                       public void onClick(View view) {
                           if (goWeiboPopup.isShowing()) {
                               goWeiboPopup.dismiss();
                            }
                        }
                    });
                goWeiboPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        goWeiboPopup.dismiss();
                    }
                });
            }
        goWeiboPopup.showAtLocation(parentView, Gravity.BOTTOM, getScreenWidth(), getScreenHeight());
    }

    /**
     * Shares its id with goWebo; the binding calls goWebo first and then this method.
     */
    @OnClick(R.id.official_weibo_layout)
    public void showWeiboImg() {

    }

    /**
     * Shares its id with goWeChat; the binding calls goWeChat first and then this method.
     */
    @OnClick(R.id.official_weChat_layout)
    public void showWeChatImg() {
    }

    @OnClick(R.id.version_layout)
    public void showVersion() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The update_page_url format takes the production base URL and the formatted version text.
        intent.putExtra("cover", ResourceUtils.getFormattedString(R.string.update_page_url, RetrofitClient.PRODUCTION_URL, ResourceUtils.getFormattedString(R.string.version_info, WelsaViaApplication.versionName)));
        intent.putExtra("title", ResourceUtils.getString(R.string.update_version_title));
        startActivity(intent);
    }

    @OnClick(R.id.header_back_txt)
    public void goBack() {
        finish();
    }

}
