package com.welleno.haohuoyanxuan.views;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Counts a whole number up from 0 across a row of one-digit TextViews, like an odometer.
 */
public class NumAnim {
    private static final long DURATION = 1500;

    /**
     * Shows num in textViews, one digit each, most significant first, padded with leading zeros.
     * When isNegative is true the first view shows "-" and the rest hold the digits. A number too
     * long for the row shows as all nines. With 7 views, 1234 ends as 0,0,0,1,2,3,4 and a negative
     * 1234 as -,0,0,1,2,3,4.
     */
    public static void startAnim(final ArrayList<TextView> textViews, int num, final boolean isNegative) {
        final int slots = isNegative ? textViews.size() - 1 : textViews.size();
        if (slots <= 0) {
            return;
        }
        if (isNegative) {
            textViews.get(0).setText("-");
        }
        long max = (long) Math.pow(10, slots) - 1;
        int target = (int) Math.min(Math.max(num, 0), max);
        ValueAnimator animator = ValueAnimator.ofInt(0, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                showDigits(textViews, (Integer) animation.getAnimatedValue(), isNegative ? 1 : 0, slots);
            }
        });
        showDigits(textViews, 0, isNegative ? 1 : 0, slots);
        animator.start();
    }

    private static void showDigits(ArrayList<TextView> textViews, int value, int first, int slots) {
        StringBuilder digits = new StringBuilder(String.valueOf(value));
        while (digits.length() < slots) {
            digits.insert(0, '0');
        }
        for (int i = 0; i < slots; i++) {
            textViews.get(first + i).setText(String.valueOf(digits.charAt(i)));
        }
    }
}
