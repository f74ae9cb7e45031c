package com.welleno.haohuoyanxuan.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The product video player of VideoBanner. isPlay tells whether the video is playing, and the
 * OnBottomListener hears the visibility of the player's bottom control bar each time it is shown
 * or hidden.
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {
    public boolean isPlay;
    private OnBottomListener onBottomListener;

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomListener(OnBottomListener onBottomListener) {
        this.onBottomListener = onBottomListener;
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        isPlay = false;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        isPlay = true;
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        isPlay = false;
    }

    @Override
    public void onStateError() {
        super.onStateError();
        isPlay = false;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        isPlay = false;
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        if (onBottomListener != null) {
            onBottomListener.onBottom(bottomCon);
        }
    }

    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        // The player hides its controls in a posted task; this one is queued after it, so it sees
        // the bar already hidden.
        post(new Runnable() {
            @Override
            public void run() {
                if (onBottomListener != null) {
                    onBottomListener.onBottom(bottomContainer.getVisibility());
                }
            }
        });
    }

    public interface OnBottomListener {

        void onBottom(int visibility);
    }
}
