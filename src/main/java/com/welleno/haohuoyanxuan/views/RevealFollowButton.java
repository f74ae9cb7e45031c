package com.welleno.haohuoyanxuan.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;

/**
 * The video button of VideoBanner. It follows the banner's page: start(0), the video page, fills
 * it with the theme colour in a circle growing from its centre, and start of any picture page
 * shrinks the fill away again. The text is white on the fill and black without it.
 */
public class RevealFollowButton extends TextView {
    private static final int REVEAL_DURATION = 300;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 0 is no fill, 1 is the whole button filled. The banner opens on the video page, so it
     * starts filled.
     */
    private float fraction = 1f;
    private ValueAnimator animator;

    public RevealFollowButton(Context context) {
        super(context);
        init();
    }

    public RevealFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RevealFollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(getResources().getColor(R.color.themeColor));
        setTextColor(getResources().getColor(R.color.colorWhite));
    }

    /**
     * @param position the banner page now shown; 0 is the video
     */
    public void start(int position) {
        boolean video = position == 0;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(fraction, video ? 1f : 0f);
        animator.setDuration(REVEAL_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        setTextColor(getResources().getColor(video ? R.color.colorWhite : R.color.colorBlack));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fraction > 0) {
            float radius = (float) Math.hypot(getWidth(), getHeight()) / 2 * fraction;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
        super.onDraw(canvas);
    }
}
