// Stand-in for the youth banner library's click listener, written for this app's callers.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
