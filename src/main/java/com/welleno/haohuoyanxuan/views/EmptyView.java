package com.welleno.haohuoyanxuan.views;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.welleno.haohuoyanxuan.R;

/**
 * The "nothing here" notice of a list screen: layout/view_empty, included in the screen's layout
 * (container ll_empty with the picture iv_empty and the text tv_empty).
 */
public class EmptyView {
    private final View layout;
    private final TextView text;
    private final ImageView image;

    public EmptyView(Activity activity) {
        this(activity.getWindow().getDecorView());
    }

    public EmptyView(View root) {
        layout = root.findViewById(R.id.ll_empty);
        text = root.findViewById(R.id.tv_empty);
        image = root.findViewById(R.id.iv_empty);
    }

    /** Shows the notice with the given text. */
    public void setNotify(String notify) {
        text.setText(notify);
        layout.setVisibility(View.VISIBLE);
    }

    /** Shows the notice with the given text and picture, loaded for the screen that shows it. */
    public void setNotify(String notify, int imageRes, Activity activity) {
        Glide.with(activity).load(imageRes).into(image);
        setNotify(notify);
    }

    public void setNotify(String notify, int imageRes, Fragment fragment) {
        Glide.with(fragment).load(imageRes).into(image);
        setNotify(notify);
    }

    public void setEmptyViewGone() {
        layout.setVisibility(View.GONE);
    }
}
