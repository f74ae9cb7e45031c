/*
 * Shows a static detail page for a promotional article, setting only its content layout and the
 * top bar title.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;

public class PromoteImageTextDetailActivity extends BaseActivity {

    @Override
    protected void findViewByIDS() {
        TextView title = (TextView) findViewById(R.id.top_tv_title);
        // The title is written straight into the layout's title view, because titleName returns
        // null.
        title.setText("推广软文");
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote_image_text_detail);
    }
}
