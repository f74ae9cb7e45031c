package com.welleno.haohuoyanxuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that can be pulled past either end: the content then follows the finger
 * at half speed and springs back when it is released.
 */
public class ReboundHScrollView extends HorizontalScrollView {
    private static final int REBOUND_DURATION = 300;
    private float lastX;

    public ReboundHScrollView(Context context) {
        super(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public ReboundHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public ReboundHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A drag taken over from a child arrives without its ACTION_DOWN, so the start point is
        // kept here as well.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View inner = getChildAt(0);
        if (inner == null) {
            return super.onTouchEvent(ev);
        }
        float pulled = inner.getTranslationX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                inner.animate().cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = lastX - ev.getX();
                lastX = ev.getX();
                if (pulled != 0 || (dx < 0 && !canScrollHorizontally(-1)) || (dx > 0 && !canScrollHorizontally(1))) {
                    float next = pulled - dx / 2;
                    // Dragging back over the rest position ends the pull; normal scrolling resumes
                    // from here, so the scroller is given a fresh start point.
                    if (pulled != 0 && Math.signum(next) != Math.signum(pulled)) {
                        inner.setTranslationX(0);
                        MotionEvent restart = MotionEvent.obtain(ev);
                        restart.setAction(MotionEvent.ACTION_DOWN);
                        super.onTouchEvent(restart);
                        restart.recycle();
                    } else {
                        inner.setTranslationX(next);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled != 0) {
                    inner.animate().translationX(0).setDuration(REBOUND_DURATION).start();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
