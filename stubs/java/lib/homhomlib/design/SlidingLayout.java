// Stand-in for the homhomlib SlidingLayout library: a FrameLayout whose top child (the content)
// can be pulled down when nothing under the finger can scroll up, and springs back on release.
// The listener gets this layout, the pull offset in pixels, and the state (STATE_SLIDING while the
// finger drags, STATE_IDLE = 1 on release). Written for this app's callers (MainFragment).
package lib.homhomlib.design;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingLayout extends FrameLayout {

    public static final int STATE_IDLE = 1;
    public static final int STATE_SLIDING = 2;

    private static final float DAMPING = 0.5f;

    private final int touchSlop;
    private SlidingListener slidingListener;
    private float downX;
    private float downY;
    private float lastY;
    private int activePointerId;
    private boolean dragging;
    private float offset;
    private ValueAnimator backAnimator;

    public interface SlidingListener {
        void onSlidingOffset(View view, float delta);

        void onSlidingStateChange(View view, int state);

        void onSlidingChangePointer(View view, int pointerId);
    }

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlidingListener(SlidingListener slidingListener) {
        this.slidingListener = slidingListener;
    }

    private View content() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                maybeStartDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    maybeStartDrag(ev);
                    return true;
                }
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return true;
                }
                float y = ev.getY(index);
                // The offset is clamped at 0, so content can only be pulled down. The library's
                // default mode also lets content be pulled up at the bottom.
                setOffset(Math.max(0f, offset + (y - lastY) * DAMPING));
                lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                changePointer(ev, ev.getActionIndex());
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (ev.getPointerId(ev.getActionIndex()) == activePointerId) {
                    changePointer(ev, ev.getActionIndex() == 0 ? 1 : 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void down(MotionEvent ev) {
        activePointerId = ev.getPointerId(0);
        downX = ev.getX();
        downY = ev.getY();
        lastY = downY;
        dragging = false;
    }

    private void changePointer(MotionEvent ev, int index) {
        activePointerId = ev.getPointerId(index);
        lastY = ev.getY(index);
        if (slidingListener != null) {
            slidingListener.onSlidingChangePointer(this, activePointerId);
        }
    }

    private void maybeStartDrag(MotionEvent ev) {
        View content = content();
        if (dragging || content == null) {
            return;
        }
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (dy > touchSlop && dy > Math.abs(dx) && !canScrollUp(content, ev.getX(), ev.getY())) {
            dragging = true;
            lastY = ev.getY();
            if (backAnimator != null) {
                backAnimator.cancel();
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (slidingListener != null) {
                slidingListener.onSlidingStateChange(this, STATE_SLIDING);
            }
        }
    }

    /** True when the view under (x, y), or one of its parents inside v, can still scroll up. */
    private static boolean canScrollUp(View v, float x, float y) {
        if (v.canScrollVertically(-1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            float localX = x - v.getLeft() - v.getTranslationX() + v.getScrollX();
            float localY = y - v.getTop() - v.getTranslationY() + v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE
                        && localX >= child.getLeft() + child.getTranslationX()
                        && localX < child.getRight() + child.getTranslationX()
                        && localY >= child.getTop() + child.getTranslationY()
                        && localY < child.getBottom() + child.getTranslationY()) {
                    return canScrollUp(child, localX, localY);
                }
            }
        }
        return false;
    }

    private void setOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value);
        }
        if (slidingListener != null) {
            slidingListener.onSlidingOffset(this, value);
        }
    }

    private void release() {
        if (slidingListener != null) {
            slidingListener.onSlidingStateChange(this, STATE_IDLE);
        }
        backAnimator = ValueAnimator.ofFloat(offset, 0f);
        backAnimator.setDuration(250);
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        backAnimator.start();
    }
}
