// Stand-in for the ymex banner library's page binder, written for this app's callers.
package cn.ymex.widget.banner.callback;

import android.view.View;

public interface BindViewCallBack<V extends View, T> {
    void bindView(V view, T data, int pos);
}
