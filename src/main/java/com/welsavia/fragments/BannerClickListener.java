package com.welsavia.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welsavia.modules.settings.WebViewActivity;
import com.youth.banner.Banner;

/**
 * A tapped banner opens its link in the web page screen; a banner without a link does nothing.
 */
class BannerClickListener implements Banner.OnBannerClickListener {
    private final RequireFragment fragment;

    BannerClickListener(RequireFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * position is 1-based, as the banner counts its pages.
     */
    @Override
    public void OnBannerClick(View view, int position) {
        int index = position - 1;
        if (index < 0 || index >= fragment.bannerLinks.size()) {
            return;
        }
        String url = fragment.bannerLinks.get(index);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra("cover", url);
        intent.putExtra("title", fragment.bannerList.get(index).name);
        fragment.startActivity(intent);
    }
}
