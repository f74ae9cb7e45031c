/*
 * Shows the logged-in user's authorisation certificate page in a WebView, keyed by the user's id.
 * Because titleName returns null, findViewByIDS writes the title text directly. initData starts
 * the load and then sets the scale, link handling and settings.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;

public class AuthoriseActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void findViewByIDS() {
        TextView tv = (TextView)findViewById(R.id.top_tv_title);
        webView = (WebView)findViewsById(R.id.webView);
        tv.setText("授权证书");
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
        // loginuser comes from the base class and must be set before this runs. The load starts
        // before the settings below are applied.
        webView.loadUrl("http://admin.example/authorizationCertificate?userId="+loginuser.getId());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;//获取宽度像素
        // Scales a 640-pixel-wide page to the screen width, in percent.
        webView.setInitialScale(Math.round(width / 640f * 100));

        webView.canScrollHorizontally(0);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        };
        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);//设置 缩放
        settings.setJavaScriptEnabled(true);//设置 js
    }
}
