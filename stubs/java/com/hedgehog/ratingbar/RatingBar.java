// Stand-in for the hedgehog RatingBar library: a row of star characters, the first `star` of
// them filled; tapping a star picks that rating and reports it to the rating-change listener.
// Written for this app's callers.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RatingBar extends LinearLayout {

    private static final int FILLED_COLOR = Color.parseColor("#F5A623");
    private static final int EMPTY_COLOR = Color.parseColor("#CCCCCC");

    private int starCount = 5;
    private float star;
    private OnRatingChangeListener onRatingChangeListener;

    /** Told the rating the user picks by tapping a star. */
    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stars are text glyphs in this stub, and XML attributes such as starCount are ignored, unlike
     * the library's drawable stars.
     */
    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        rebuild();
    }

    public void setStarCount(int starCount) {
        this.starCount = Math.max(0, starCount);
        rebuild();
    }

    public void setStar(float star) {
        this.star = star;
        refresh();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            TextView starView = new TextView(getContext());
            starView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int rating = i + 1;
            starView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(rating);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(rating);
                    }
                }
            });
            addView(starView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView starView = (TextView) getChildAt(i);
            // Rounds to whole stars, so 3.5 fills four and 3.4 fills three, whereas the library
            // shows a half star for a fraction.
            boolean filled = i < Math.round(star);
            starView.setText(filled ? "\u2605" : "\u2606");
            starView.setTextColor(filled ? FILLED_COLOR : EMPTY_COLOR);
        }
    }
}
