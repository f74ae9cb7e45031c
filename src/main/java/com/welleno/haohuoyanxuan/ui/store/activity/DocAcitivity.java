/*
 * Displays a rule or agreement document chosen by the intent's type extra. The type picks the
 * screen title and is sent with the request. onCreate inflates the layout, and initWeb scales the
 * WebView for 640-pixel pages, loads the returned HTML and hides the loading view whatever the
 * outcome.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.network.RuleDocResponse;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

public class DocAcitivity extends BaseActivity{

    /**
     * Values for the type extra; each one is sent unchanged as the document key in the RuleDoc
     * request.
     */
    public static final int NORMAL_REGISTER = 0;
    public static final int CY_REGISTER = 1;
    public static final int MONEY_RULE = 2;
    public static final int POINT = 3;

    private int type;
    WebView webView;

    @Override
    protected void findViewByIDS() {
        webView=(WebView) findViewById(R.id.tv_doc);
    }

    @Override
    protected String titleName() {
        // Types 0 and 1 share a title and type 3 has its own; type 2 and any other value get the
        // last title. Until getIntent sets it, type is 0.
        return type==NORMAL_REGISTER?"注册协议":type==CY_REGISTER?"注册协议": type==POINT?"积分规则":"奖励规则";
    }

    @Override
    protected void getIntent(Intent intent) {
        // A missing extra gives 0, which is NORMAL_REGISTER.
        type=intent.getIntExtra("type",0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_doc);

        initWeb();
    }

    private void initWeb() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;//获取宽度像素
        webView.setInitialScale(Math.round(width / 640f * 100));
        webView.canScrollHorizontally(0);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);//设置 缩放
        settings.setJavaScriptEnabled(true);//设置 js

        RetrofitUtils.Return(RetrofitUtils.apiService().RuleDoc(type), new BaseCallBack<RuleDocResponse>() {
            @Override
            public void success(RuleDocResponse ruleDocResponse) {
                // With no params the page stays blank, but the loading view is still hidden below.
                if(ruleDocResponse.getParams()!=null)
                webView.loadData(ProjectUtils.getHtmlData(ruleDocResponse.getParams().getValue()), "text/html; charset=UTF-8", null);

                findViewsById(R.id.loading).setVisibility(View.GONE);
            }

            @Override
            public void fail(RuleDocResponse ruleDocResponse) {
                // The loading view is hidden on failure and on error as well, so it is hidden in
                // all three callbacks.
                findViewsById(R.id.loading).setVisibility(View.GONE);
            }

            @Override
            public void error(String msg) {
                findViewsById(R.id.loading).setVisibility(View.GONE);
            }
        });
    }

}
