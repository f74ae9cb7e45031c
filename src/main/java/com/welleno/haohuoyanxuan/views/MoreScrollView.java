/*
 * Scroll view that asks for the next page when it is scrolled to the bottom. Each constructor
 * installs a listener in the inherited scrollViewListener, and that listener checks the attached
 * MoreScrollViewListen's current response for a next page.
 */
package com.welleno.haohuoyanxuan.views;

import android.content.Context;
import android.util.AttributeSet;

import com.welleno.haohuoyanxuan.base.BaseResponse;

public class MoreScrollView extends ObservableScrollView {
    MoreScrollViewListen moreScrollViewListen;

    public MoreScrollView(Context context) {
        super(context);
        setListen();
    }

    public MoreScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setListen();
    }

    public MoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setListen();
    }

    public MoreScrollViewListen getMoreScrollViewListen() {
        return moreScrollViewListen;
    }

    public void setMoreScrollViewListen(MoreScrollViewListen moreScrollViewListen) {
        this.moreScrollViewListen = moreScrollViewListen;
    }

    public void setListen(){
        scrollViewListener  = new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // canScrollVertically(1) is false once no further downward scrolling is possible.
                if (!canScrollVertically(1)){//已滚动到底部
                    if (moreScrollViewListen!=null){
                        if (moreScrollViewListen.getData().isHasNextPage()){//是否有下一页数据
                            // The flag is cleared before loadMore, so further scroll events at the
                            // bottom make no new request until getData returns a response whose
                            // flag is true again.
                            moreScrollViewListen.getData().setHasNextPage(false);
                            moreScrollViewListen.loadMore();
                        }

                    }
                }
            }
        };

    }

    /**
     * Supplies the latest page response, whose next-page flag gates loading, and performs the
     * load.
     */
    public   interface MoreScrollViewListen {

        public BaseResponse getData();

        public void loadMore();



    }
}
