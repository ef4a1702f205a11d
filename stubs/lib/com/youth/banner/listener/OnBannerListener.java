// Stand-in for youth Banner (com.youth.banner, not served by any registry): only the members this app calls.
package com.youth.banner.listener;

/** Told which banner page was tapped (0-based, 1.4 style). */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
