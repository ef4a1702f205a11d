/*
 * Builds a ShareSDK OnekeyShare dialog from the given text, link and image and shows it on the
 * calling activity. Empty pieces are filled with defaults from string resources. Before showing,
 * it hooks a listener that claims the daily reward through RemoteRequests. When a platform name is
 * given it is passed to setPlatform; otherwise the user picks one.
 */
package com.welsavia.common.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.OnekeyShareThemeImpl;

import com.welsavia.R;
import com.welsavia.common.RemoteRequests;
import com.welsavia.modules.base.BaseActivity;

public class ShareUtils {

    public static void share(Context context, String sPlatform, String platformTitle, String title, String shareUrl, String imgUrl) {
        share(context, sPlatform, platformTitle, title, shareUrl, imgUrl, null);
    }

    /**
     * 分享
     *
     * @param platform 分享平台，为空时由用户选择
     */
    public static void share(Context context, String platform, String platformTitle, String title, String shareUrl, String imgUrl, String newsId) {
        // The context must be a BaseActivity; any other Context throws ClassCastException before
        // anything is shown.
        final BaseActivity activity = (BaseActivity) context;

        // Registered before show() so the listener is in place when the share finishes. The
        // listener claims the daily reward only when shareSucc is true.
        registerShareCallback(activity);

        final OnekeyShare oks = new OnekeyShare();
        oks.setTheme(OnekeyShareTheme.CLASSIC);

        oks.disableSSOWhenAuthorize();

        if (!StringUtils2.isEmpty(platformTitle)) {
            oks.setTitle(platformTitle);
        } else {
            oks.setTitle(ResourceUtils.getString(R.string.default_share_title));
        }

        if (!StringUtils2.isEmpty(shareUrl)) {
            oks.setTitleUrl(shareUrl);  // 标题的超链接
        }

        if (StringUtils2.isEmpty(title)) {
            title = ResourceUtils.getString(R.string.default_share_content);
        }

        if ("SinaWeibo".equals(platform) && !StringUtils2.isEmpty(shareUrl)) {
            // For SinaWeibo with a link, the text becomes the title, a space, then the encoded
            // link. Uri.encode leaves the listed characters alone, so separators such as :/?&=
            // survive, while spaces and non-ASCII text are percent-encoded.
            String content = String.format("%1$s %2$s", title, Uri.encode(shareUrl, "\":/-![].,%?&=\""));
            oks.setText(content);
        } else {
            oks.setText(title);
        }
        if (!StringUtils2.isEmpty(imgUrl)) {
            oks.setImageUrl(imgUrl);
        } else {
            // Without an image URL, a packaged drawable is referenced by its resource URI as the
            // picture.
            oks.setImagePath("android.resource://" + context.getPackageName() + "/2130837907");
        }
        if (!StringUtils2.isEmpty(shareUrl)) {
            oks.setUrl(Uri.encode(shareUrl, "\":/-![].,%?&=\""));
        }
        oks.setComment("分享");
        if (!StringUtils2.isEmpty(platformTitle)) {
            oks.setSite(platformTitle);
        } else {
            oks.setSite(ResourceUtils.getString(R.string.default_share_title));
        }
        if (!StringUtils2.isEmpty(shareUrl)) {
            oks.setSiteUrl(shareUrl);
        }
        oks.setSilent(false);
        if (!TextUtils.isEmpty(platform)) {
            oks.setPlatform(platform);
        }

        oks.show(context);
    }

    /**
     * The anonymous listener captures this activity, so the reward request runs against the
     * activity that started the share.
     */
    private static void registerShareCallback(final BaseActivity activity) {
        // 注册回调
        OnekeyShareThemeImpl.setShareSuccessListener(new ShareSuccessListener() {
            @Override
            public void onShareSuccess(boolean shareSucc) {
                if (shareSucc) {
                    RemoteRequests.claimDailyReward(activity);
                }
            }
        });
    }
}
