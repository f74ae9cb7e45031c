// Stand-in for the ymex banner library's page click listener, written for this app's callers.
package cn.ymex.widget.banner.callback;

import android.view.View;

public interface OnClickBannerListener<V extends View, T> {
    void onClickBanner(V view, T data, int pos);
}
