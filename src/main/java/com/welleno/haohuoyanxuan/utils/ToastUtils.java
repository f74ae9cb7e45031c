/*
 * Static helpers that show the given text as a short or a long Android toast on the passed
 * Context.
 */
package com.welleno.haohuoyanxuan.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void shortToast(Context activity, String content) {
        Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(Context activity, String content) {
        Toast.makeText(activity, content, Toast.LENGTH_LONG).show();
    }
}
