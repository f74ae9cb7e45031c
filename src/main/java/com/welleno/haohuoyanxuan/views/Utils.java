package com.welleno.haohuoyanxuan.views;

import android.app.Activity;
import android.view.View;

/**
 * View lookups that return the caller's view type, so no cast is needed.
 */
public class Utils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewsById(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewsById(View view, int id) {
        return (T) view.findViewById(id);
    }
}
