package com.welleno.haohuoyanxuan.coupon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.BackendTest;

/** Reads what a screen shows and what the app sent, for the tests of this package. */
public abstract class CouponBase extends BackendTest {
    static final String OK = "{\"success\":true}";

    /** The text of every shown TextView under the view, each followed by '|'. */
    static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(shown(group.getChildAt(i)));
            }
        }
        return text.toString();
    }

    static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /** Waits for a request to the path and gives its query. */
    String sent(String path) throws Exception {
        final String[] query = new String[1];
        waitUntil(() -> {
            for (String line : requests()) {
                String[] parts = line.split("\t", -1);
                if (parts[1].endsWith(path)) {
                    query[0] = parts[2];
                }
            }
            return query[0] != null;
        });
        return query[0];
    }
}
