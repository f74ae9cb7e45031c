/*
 * Drives the help screens under Robolectric against served replies: the classroom screen's web
 * view, the help centre that fetches its types and then the articles of the returned type, and the
 * article screen rebuilt from the intent a row's click starts. Each reply is served before its
 * screen is set up, because setup is what sends the request. waitUntil then polls until the
 * handled reply shows in the views, so the checks don't race the background work.
 */
package com.welleno.haohuoyanxuan.message;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.ui.mine.activity.ClassActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.GoodClassActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.HelpArticleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The classroom web page, and the help centre's types, articles and an article. */
public class HelpTest extends BackendTest {

    @Test
    public void classroomLoadsHelpSite() {
        ClassActivity page = Robolectric.buildActivity(ClassActivity.class).setup().get();
        assertEquals("好获课堂", MessageTest.text(page, R.id.top_tv_title));
        // The shadow records the last URL handed to the web view, so this checks the page the
        // screen asks for at setup without any real page load.
        assertEquals("http://help.mall.example", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void helpCentreOpensArticle() throws Exception {
        serve("api/helpType/list-helpType", "{\"success\":true,\"types\":[{\"id\":3,\"name\":\"售后\"}]}");
        serve("api/helpArticle/list-helpArticle", "{\"success\":true,\"list\":[{\"title\":\"如何退货\",\"content\":\"<p>七天无理由</p>\"}]}");
        final GoodClassActivity help = Robolectric.buildActivity(GoodClassActivity.class).setup().get();
        // Waiting on ll_all turning visible is the sign that the replies were handled; checking
        // the views before that would race the requests.
        waitUntil(() -> help.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, help.findViewById(R.id.loading).getVisibility());
        // Each logged request is a tab-separated line, with the query after the path. The article
        // request carries typeId=3, the id from the served type list, so articles are asked for by
        // the type the first reply named.
        assertTrue(requests().stream().anyMatch(r -> r.contains("list-helpArticle\ttypeId=3")));
        RecyclerView rv = help.findViewById(R.id.recycleView1);
        assertEquals("如何退货", MessageTest.text(help, R.id.tv_name));
        rv.getChildAt(0).performClick();
        Intent intent = nextStarted();
        // The started intent is replayed into a new activity, so the article screen gets what the
        // row put on it; its title is checked right after setup, with no reply served for this
        // screen.
        HelpArticleActivity article = Robolectric.buildActivity(HelpArticleActivity.class, intent).setup().get();
        assertEquals("如何退货", MessageTest.text(article, R.id.tv_title));
        // The served article has no video field, and the player is expected to stay hidden.
        assertEquals(View.GONE, article.findViewById(R.id.videoPlayer).getVisibility());
    }

    @Test
    public void helpCentreWithoutTypesStopsLoading() throws Exception {
        serve("api/helpType/list-helpType", "{\"success\":true,\"types\":[]}");
        final GoodClassActivity help = Robolectric.buildActivity(GoodClassActivity.class).setup().get();
        // An empty type list still has to clear the spinner, so that is the condition waited on.
        waitUntil(() -> help.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(0, ((ViewPager) help.findViewById(R.id.main_vp)).getAdapter().getCount());
    }
}
