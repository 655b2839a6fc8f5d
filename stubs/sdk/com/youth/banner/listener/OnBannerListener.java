// Stand-in for banner (com.youth.banner.listener.OnBannerListener): a tap on a banner image.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
