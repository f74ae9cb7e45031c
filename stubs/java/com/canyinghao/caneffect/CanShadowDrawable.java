// Stand-in for the CanEffect shadow drawable: a white rounded card inset by the offsets, with a
// coloured shadow of the given range around it, set as the view's background by Builder.create().
// Written for this app's callers.
package com.canyinghao.caneffect;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class CanShadowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private final int radius;
    private final int offsetLeft;
    private final int offsetTop;
    private final int offsetRight;
    private final int offsetBottom;

    private CanShadowDrawable(Builder builder) {
        radius = builder.radius;
        offsetLeft = builder.offsetLeft;
        offsetTop = builder.offsetTop;
        offsetRight = builder.offsetRight;
        offsetBottom = builder.offsetBottom;
        paint.setColor(Color.WHITE);
        if (builder.shadowRange > 0) {
            paint.setShadowLayer(builder.shadowRange, 0, 0, builder.shadowColor);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        card.set(bounds.left + offsetLeft, bounds.top + offsetTop,
                bounds.right - offsetRight, bounds.bottom - offsetBottom);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(card, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private final View view;
        private int radius;
        private int shadowColor = Color.GRAY;
        private int shadowRange;
        private int offsetLeft;
        private int offsetTop;
        private int offsetRight;
        private int offsetBottom;

        private Builder(View view) {
            this.view = view;
        }

        public static Builder on(View view) {
            return new Builder(view);
        }

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder shadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder shadowRange(int shadowRange) {
            this.shadowRange = shadowRange;
            return this;
        }

        public Builder offsetTop(int offsetTop) {
            this.offsetTop = offsetTop;
            return this;
        }

        public Builder offsetBottom(int offsetBottom) {
            this.offsetBottom = offsetBottom;
            return this;
        }

        public Builder offsetLeft(int offsetLeft) {
            this.offsetLeft = offsetLeft;
            return this;
        }

        public Builder offsetRight(int offsetRight) {
            this.offsetRight = offsetRight;
            return this;
        }

        public CanShadowDrawable create() {
            CanShadowDrawable drawable = new CanShadowDrawable(this);
            if (Build.VERSION.SDK_INT < 28) {
                // Shadow layers on shapes are drawn only in software before API 28.
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            view.setBackground(drawable);
            return drawable;
        }
    }
}
