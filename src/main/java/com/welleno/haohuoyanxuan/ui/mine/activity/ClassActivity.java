/*
 * Shows a fixed help web page titled in the top bar. The page is scaled to the device width. The
 * hardware back key steps back through the page's own history before falling through to the
 * default back handling. initData uses webView, which findViewByIDS assigns, so webView must be
 * set before setContentView returns in onCreate.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;

public class ClassActivity extends BaseActivity {
    WebView webView;

    @Override
    protected void findViewByIDS() {
        TextView tv = (TextView) findViewById(R.id.top_tv_title);
        webView = (WebView) findViewsById(R.id.webView);
        tv.setText("好获课堂");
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
        setContentView(R.layout.activity_authorise);
        initData();

    }

    private void initData() {
        String url = "http://help.mall.example";
        webView.loadUrl(url);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Example: a 1080 px wide display gives 1080 / 640 * 100 = 168.75, which rounds to an
        // initial scale of 169 percent.
        int width = dm.widthPixels;
        // scale the page, designed for a 640px wide screen, to the display width
        webView.setInitialScale(Math.round(width/640f*100));
        webView.canScrollHorizontally(0);
        // Returning false lets this WebView load the tapped link itself, so the pages build up
        // history that onKeyDown can step back through.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while there is page history; on the first page it falls through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
