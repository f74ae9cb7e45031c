/*
 * Shows the team tree as a web page for the logged-in user and lets that page open a native team
 * detail screen. loadWeb enables JavaScript, exposes a CallMethod under the name hhyx and then
 * loads the page with the user's id.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.TeamDetailActivity;

/**
 * 团队树
 */
public class TeamTreeActivity extends BaseActivity {
    WebView webView;

    public class CallMethod{
        @JavascriptInterface
        public void url(String userId,String name) {
            Intent intent = new Intent(TeamTreeActivity.this,TeamDetailActivity.class);
            intent.putExtra("id", Integer.parseInt(userId));
            intent.putExtra("name", name);
            startActivity(intent);
        }
    }

    @Override
    protected void findViewByIDS() {
        webView = (WebView) findViewsById(R.id.wb_webView);
    }

    @Override
    protected String titleName() {
        return "团队树";
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_tree);
        // loadWeb uses webView, which findViewByIDS looks up.
        loadWeb();
    }

    private void loadWeb() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Registered before loadUrl so the page's scripts can reach it from the first load.
        webView.addJavascriptInterface(new CallMethod(), "hhyx");
        // loginuser must be set here, since its id is read without a null check.
        webView.loadUrl("https://api.shop.example/teamTree?userId=" + loginuser.getId());
    }
}
