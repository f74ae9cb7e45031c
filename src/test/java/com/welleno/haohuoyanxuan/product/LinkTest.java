/*
 * Drives the banner-link router from a bare Activity and checks which page each link opens and
 * what that page then does. follow passes a URL to ProjectUtils.urlEvenBus, takes the Intent the
 * router started from home and runs it through open, so each test begins on the routed page. Tests
 * stub server replies with serve, wait for expected text, act on the page, and then check the next
 * started Intent or the request log, whose entries read as path, a tab, then the query string.
 */
package com.welleno.haohuoyanxuan.product;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.bean.Country;
import com.welleno.haohuoyanxuan.ui.home.activity.CountryDetailActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.TimeProductDetail;
import com.welleno.haohuoyanxuan.ui.home.activity.TopicActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.TopicDetailActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.TopicListActivity;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pages that banner links open through ProjectUtils.urlEvenBus. */
public class LinkTest extends ScreenTest {

    /**
     * One in-stock product, id 7 named Tea, reused as the product-list reply by the topic,
     * hot-category and country tests.
     */
    static final String PRODUCTS = "{\"success\":true,\"hasNextPage\":false,\"list\":[{\"id\":7,\"name\":\"Tea\",\"showPriceSale\":59,"
            + "\"isNegativeSal\":1,\"stock\":5,\"thriftPrice\":2}]}";

    /**
     * Plain Activity used only as the context that launches routed pages; its shadow records what
     * the router starts.
     */
    Activity home;

    @Before
    public void startFromAScreen() {
        // Rebuilt before each test, so an Intent started in one test is never read by the next.
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Follows a banner link from a screen and runs the page it opens. */
    <T extends Activity> T follow(String url) throws Exception {
        ProjectUtils.urlEvenBus(home, url);
        // Only the first Intent started after the routing call is taken and run.
        return open(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void topicActivityPageShowsItsContentAndRoutesItsLinks() throws Exception {
        serve("api/topic/detail", "{\"success\":true,\"topic\":{\"id\":5,\"title\":\"Spring\",\"content\":\"<a href='x'>go</a>\"}}");
        // The numeric tail of the path becomes the topic id, as the id=5 check at the end of this
        // test shows.
        TopicActivity topic = follow("http://m.example/thematicActivities/5");
        waitUntil(() -> withText(topic, "Spring") != null);
        WebView web = topic.findViewById(R.id.action_topic_webView);
        // The served content's href attribute is expected to reach the WebView rewritten as gref.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("gref='x'"));
        ((TopicActivity.CallMethod) shadowOf(web).getJavascriptInterface("android")).url("http://m.example/detailProduct/product/7");
        // The JavaScript interface registered as android routes the product URL just passed to it,
        // so the next started page is the detail page for product 7.
        Intent next = shadowOf(topic).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), name(next));
        assertEquals(7, next.getIntExtra("productId", 0));
        assertTrue(requests().get(0).contains("/api/topic/detail\tid=5"));
    }

    @Test
    public void topicProductsSortByPrice() throws Exception {
        serve("api/topic/detail", "{\"success\":true,\"topic\":{\"id\":4,\"title\":\"Hot tea\",\"colorValue\":\"FFEEDD\"}}");
        serve("api/topic/list-product", PRODUCTS);
        // The hot/ prefix opens TopicDetailActivity for topic 4, and the wait covers both the
        // topic title and its product list.
        TopicDetailActivity page = follow("hot/4");
        waitUntil(() -> withText(page, "Tea") != null && withText(page, "Hot tea") != null);
        tap(window(page), "价格");
        // Tapping the price tab (价格) requests the list again with orderField=3 and ascending
        // order, still with start=1 and length=8.
        waitUntil(() -> String.join("\n", requests()).contains("id=4&orderField=3&orderBy=asc&length=8&start=1"));
    }

    @Test
    public void hotCategoryListsItsCategoryProducts() throws Exception {
        serve("api/hotCategory/detail", "{\"success\":true,\"topic\":{\"title\":\"Green\",\"productCategoryIds\":\"3,4\",\"content\":\"<p>x</p>\"}}");
        serve("api/product/search-hottype", PRODUCTS);
        // hottype/ opens the same activity class as hot/, but it reads api/hotCategory/detail and
        // lists products through api/product/search-hottype.
        TopicDetailActivity page = follow("hottype/9");
        waitUntil(() -> withText(page, "Tea") != null && withText(page, "Green") != null);
        // The productCategoryIds string 3,4 from the category detail is passed on unchanged as
        // productTypeId.
        assertTrue(String.join("\n", requests()).contains("productTypeId=3,4"));
    }

    @Test
    public void activityZoneListsTopicsThatOpenTheirPage() throws Exception {
        serve("api/topic/list-topic", "{\"success\":true,\"list\":[{\"id\":5,\"picFullPath\":\"http://127.0.0.1:1/t.png\"}]}");
        serve("api/index/index-title", "{\"success\":true,\"titles\":[{\"name\":\"Tea\",\"url\":\"indexHead/activityZone\"}]}");
        // This link fetches both the topic list and the index titles; the title Tea comes from the
        // second reply.
        TopicListActivity list = follow("indexHead/activityZone");
        waitUntil(() -> withText(list, "Tea") != null);
        waitUntil(() -> list.<android.support.v7.widget.RecyclerView>findViewById(R.id.activity_topicList_rv_pic).getChildCount() == 1);
        // Clicking the picture of the single row opens TopicActivity with the topic's id 5 under
        // the id extra.
        list.<android.support.v7.widget.RecyclerView>findViewById(R.id.activity_topicList_rv_pic).getChildAt(0)
                .findViewById(R.id.iv_productPic).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), name(next));
        assertEquals(5, next.getIntExtra("id", 0));
    }

    @Test
    public void countryPavilionOpensTheCountryProducts() throws Exception {
        serve("api/country/list", "{\"success\":true,\"list\":[{\"id\":2,\"name\":\"Japan\",\"smallPicFullPath\":\"http://127.0.0.1:1/s.png\"}]}");
        serve("api/country/productList", PRODUCTS);
        // nationalPavilion is followed as a plain Activity; only its country list and its click
        // routing are checked.
        Activity list = follow("nationalPavilion");
        android.support.v7.widget.RecyclerView countries = list.findViewById(R.id.recyclerView);
        waitUntil(() -> countries.getChildCount() == 1);
        // Clicking the Japan row passes the whole Country object as the serializable extra data,
        // from which CountryDetailActivity shows Japan and queries countryId=2.
        countries.getChildAt(0).findViewById(R.id.iv_productPic).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("Japan", ((Country) next.getSerializableExtra("data")).getName());
        CountryDetailActivity detail = open(next);
        waitUntil(() -> withText(detail, "Tea") != null && withText(detail, "Japan") != null);
        assertTrue(String.join("\n", requests()).contains("/api/country/productList\tcountryId=2&start=1&length=8"));
    }

    @Test
    public void flashSaleSwitchesSessionsAndOpensAProduct() throws Exception {
        serve("api/timePurchase/index", "{\"success\":true,\"ads\":[],\"timePurchaseList\":["
                + "{\"name\":\"10:00\",\"state\":1,\"endTime\":\"2099-01-01 00:00:00\",\"timePurchaseProductList\":"
                + "[{\"productId\":7,\"productName\":\"Tea\",\"price\":9,\"productPrice\":20,\"stock\":10,\"nowStock\":5,\"buyLimit\":2}]},"
                + "{\"name\":\"20:00\",\"state\":0,\"endTime\":\"2099-01-02 00:00:00\",\"timePurchaseProductList\":"
                + "[{\"productId\":8,\"productName\":\"Cup\",\"price\":3,\"productPrice\":6,\"stock\":4,\"nowStock\":4,\"buyLimit\":0}]}]}");
        // Routed by hand instead of through follow, so the page stays held in a controller that is
        // destroyed at the end of the test.
        ProjectUtils.urlEvenBus(home, "timeLimit");
        ActivityController<TimeProductDetail> run = Robolectric.buildActivity(TimeProductDetail.class, shadowOf(home).getNextStartedActivity());
        TimeProductDetail sale = run.setup().get();
        // With stock 10 and nowStock 5, the current session's Tea is expected to read 已售50.00%,
        // half sold.
        waitUntil(() -> withText(sale, "Tea") != null && withText(sale, "已售50.00%") != null);
        // After switching to the 20:00 session, 马上抢 opens that session's product, id 8, not the
        // first session's id 7.
        tap(window(sale), "20:00");
        tap(window(sale), "马上抢");
        Intent next = shadowOf(sale).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), name(next));
        assertEquals(8, next.getIntExtra("productId", 0));
        // The flash-sale index is the first request and carries type=3.
        assertTrue(requests().get(0).contains("/api/timePurchase/index\ttype=3"));
        run.destroy();
    }
}
