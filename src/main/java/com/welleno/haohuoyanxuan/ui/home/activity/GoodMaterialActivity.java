/*
 * Material screen with a WebView and an examine button that closes the screen with result 111,
 * which GoodDetailActivity answers by switching to its goods tab. initDetail scales the WebView so
 * that 640-pixel-wide content fills the screen, and it exposes a bridge named android to page
 * scripts.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;

//素材
public class GoodMaterialActivity extends BaseActivity {
    private TextView tv_examine;
    private WebView webView;
    /**
     * Material id from the intent extra id, -1 when absent.
     */
    private int id;
    /**
     * Fixes images at 640px to match the 640-wide scale set in initDetail, and clears body and
     * paragraph margins. The script loads jQuery and sends each clicked link's gref attribute to
     * android.url, so it needs the bridge that initDetail registers.
     */
    private String config = "<style type=\"text/css\">\n" +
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
            "</style><script src=\"https://libs.baidu.com/jquery/2.0.0/jquery.js\"></script>\n" +
            "<script>\n" +
            "    $(\"a\").click(function(){\n" +
            "       goUrl($(this).attr(\"gref\"));\n" +
            "    });\n" +
            "    function goUrl(value){\n" +
            "android.url(value);" +
            "        return \"3333\";\n" +
            "    }\n" +
            "</script>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodmaterial);
    }

    @Override
    protected void findViewByIDS() {
        webView = (WebView) findViewById(R.id.activity_goodmaterial_topic_webView);
        tv_examine = (TextView) findViewById(R.id.activity_goodmaterial_tv_examine);
        // Shows the share button and hides the home button of the title bar.
        findViewsById(R.id.rl_share).setVisibility(View.VISIBLE);
        findViewsById(R.id.rl_home).setVisibility(View.GONE);
        // Examine closes this screen with result 111, the value that GoodDetailActivity checks as
        // GOODMATERLACTIVITY.
        tv_examine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(111);
                finish();

            }
        });
        getData();
    }

    @Override
    protected String titleName() {
        return "素材";
    }

    @Override
    protected void getIntent(Intent intent) {
        id = intent.getIntExtra("id", -1);
    }

    private void getData() {
    }

    /**
     * Scales the page so that 640 CSS pixels fill the screen width: the initial scale is width /
     * 640 × 100 percent, e.g. a 1080-pixel screen gives 168.75, rounded to 169. Zoom is turned
     * off, JavaScript is turned on, and CallMethod is registered as android so that page script
     * can call url.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initDetail() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        webView.setInitialScale(Math.round(width / 640f * 100));
        webView.canScrollHorizontally(0);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);//不可放大
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.addJavascriptInterface(new CallMethod(), "android");
    }

    /**
     * Bridge object; url forwards the string it receives from page script to
     * ProjectUtils.urlEvenBus together with this activity.
     */
    public class CallMethod {
        @JavascriptInterface
        public void url(String msg) {
            ProjectUtils.urlEvenBus(GoodMaterialActivity.this, msg);
        }
    }

    /**
     * Keeps the default loading and request handling, and turns JavaScript on again whenever a
     * page finishes loading.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }
}
