/*
 * Displays an HTML page fetched from the server in a WebView, under a title passed in by the
 * caller. getIntent reads the "title", "type" and "params" extras. onCreate sets the layout and
 * requests the content with type and params, and the success callback loads the returned value
 * into the WebView.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.network.ParamsAboutUsResponse;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

/**
 * 有关我们
 */
public class AboutUsActivity extends BaseActivity {
    private String titleName;
    private Integer type;
    private String params;

    private ImageView iv_bg;
    private WebView wv_content;

    @Override
    protected void findViewByIDS() {
        TextView textView_title = (TextView) findViewById(R.id.top_tv_title);
        wv_content = (WebView) findViewsById(R.id.wv_content);
        // Uses the title extra read in getIntent; titleName() below returns null, so this is the
        // only place the header text is set.
        textView_title.setText(titleName);
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {
        titleName = intent.getStringExtra("title");
        // A missing type extra defaults to 0.
        type = intent.getIntExtra("type", 0);
        params = intent.getStringExtra("params");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        getData();
    }

    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().queryAboutUs(type, params),
                new BaseCallBack<ParamsAboutUsResponse>() {
                    @Override
                    public void success(final ParamsAboutUsResponse respond) {
                        // The value is wrapped by ProjectUtils.getHtmlData before loading; the
                        // MIME string carries the UTF-8 charset so non-ASCII text renders
                        // correctly. Fail and error leave the page blank.
                        wv_content.loadData(ProjectUtils.getHtmlData(respond.getParams().getValue()), "text/html; charset=UTF-8", "");
                    }

                    @Override
                    public void fail(ParamsAboutUsResponse respond) {

                    }

                    @Override
                    public void error(String msg) {

                    }
                });
    }
}
