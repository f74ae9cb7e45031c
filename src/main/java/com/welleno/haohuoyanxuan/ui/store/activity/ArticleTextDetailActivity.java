/*
 * Fetches one article by the id from the intent and renders its HTML body in a WebView. onCreate
 * inflates the layout and calls getData. On success, getData scales the WebView so that a
 * 640-pixel-wide page fills the screen, then loads the content with an appended stylesheet. The
 * fail and error callbacks do nothing, so the view stays empty.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.network.ArticleTextDetailResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

public class ArticleTextDetailActivity extends BaseActivity {

    int id;
    private WebView wv_content;


    @Override
    protected void findViewByIDS() {
        wv_content=(WebView) findViewsById(R.id.wv_content);
    }

    @Override
    protected String titleName() {
        return "软文详情";
    }

    @Override
    protected void getIntent(Intent intent) {
        // Defaults to -1 when the extra is missing, and that value is still sent in the request.
        id=intent.getIntExtra("id",-1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_text_detial);
        getData();
    }

    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().ArticleTextDetail(id), new BaseCallBack<ArticleTextDetailResponse>() {
            @Override
            public void success(ArticleTextDetailResponse articleTextDetailResponse) {
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;//获取宽度像素
                // The initial scale, in percent, is the screen width over 640. A 1080-pixel-wide
                // screen gives 1080/640*100 = 168.75, which rounds to 169.
                wv_content.setInitialScale(Math.round(width / 640f * 100));
                wv_content.canScrollHorizontally(0);
                WebSettings settings = wv_content.getSettings();
                settings.setSupportZoom(false);//设置 缩放
                settings.setJavaScriptEnabled(true);//设置 js
                // The stylesheet is appended after the content. It makes every image a 640px-wide
                // block and removes paragraph and body margins, so the page matches the scale set
                // above.
                wv_content.loadData(articleTextDetailResponse.getArticleText().getContent()+"<style type=\"text/css\">\n" +
                        "img{\n" +
                        "    display:block;\n" +
                        "    width:640px\n" +
                        "} p {\n" +
                        " margin:0px;\n" +
                        " -webkit-margin-before: 0px;\n" +
                        " -webkit-margin-after: -1px\n" +
                        " }\n" +
                        " body{\n" +
                        " margin:0px\n" +
                        " }\n" +
                        "</style>", "text/html; charset=UTF-8",
                        "");

            }
            @Override
            public void fail(ArticleTextDetailResponse articleTextDetailResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

}
