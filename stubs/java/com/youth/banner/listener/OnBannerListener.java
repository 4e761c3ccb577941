// Stand-in for banner 1.4's OnBannerListener, written from the app's calls; not the original library.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
