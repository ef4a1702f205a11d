package com.welsavia.fragments;

import com.welsavia.entity.BannerEntity;
import com.welsavia.network.CommonObserver;

import java.util.List;

/**
 * Puts the banners above the requirement list: their pictures into the banner, their links for
 * the clicks. The header is added once there is a picture to show.
 */
class BannerSubscriber extends CommonObserver<List<BannerEntity>> {
    private final RequireFragment fragment;

    BannerSubscriber(RequireFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(List<BannerEntity> banners) {
        if (fragment.banner == null || banners == null) {
            return;
        }
        fragment.bannerList.clear();
        fragment.bannerImages.clear();
        fragment.bannerLinks.clear();
        for (BannerEntity banner : banners) {
            fragment.bannerList.add(banner);
            fragment.bannerImages.add(banner.image);
            fragment.bannerLinks.add(banner.url);
        }
        if (fragment.bannerImages.size() > 0 && fragment.mListView.getHeaderViewsCount() == 0) {
            fragment.mListView.addHeaderView(fragment.listHeaderView);
        }
        fragment.banner.setImages(fragment.bannerImages.toArray(), new BannerItemClickListener(fragment));
        fragment.banner.isAutoPlay(fragment.bannerList.size() > 1);
    }
}
