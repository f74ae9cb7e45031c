package com.welleno.haohuoyanxuan.ui.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.type.BrandTypeActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.TopicActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.login.activity.AppLoginActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab shows the floors and the paged product list the server sends. */
public class HomeTest extends BackendTest {

    static final String PRODUCT = "{\"id\":%d,\"name\":\"%s\",\"price\":129.00,\"priceSale\":99.00,\"showPriceSale\":99.00,"
            + "\"thriftPrice\":30.00,\"profits\":10.00,\"stock\":100,\"isNegativeSal\":0}";

    static void serveHome(BackendTest t) throws Exception {
        t.serve("api/index/index", "{\"success\":true,\"indexBottomSet\":1,\"ads\":[{\"id\":1,\"link\":\"\"}],"
                + "\"buttons\":[{\"id\":1,\"type\":0,\"name\":\"新品\",\"url\":\"\"}],\"pics\":[],\"timePurchaseProductList\":[],"
                + "\"floorList\":[{\"id\":1,\"name\":\"精选楼层\",\"productList\":[" + String.format(PRODUCT, 1, "楼层商品") + "]}]}");
        t.serve("api/index/index-title", "{\"success\":true,\"titles\":[{\"id\":1,\"name\":\"好物\",\"url\":\"\"}]}");
        t.serve("api/product/search-redis", "{\"success\":true,\"hasNextPage\":false,\"list\":["
                + String.format(PRODUCT, 2, "全部商品一") + "]}");
    }

    @Test
    public void homeShowsFloorAndPagesAllProducts() throws Exception {
        serveHome(this);
        serve("api/product/search", "{\"success\":true,\"hasNextPage\":false,\"list\":["
                + String.format(PRODUCT, 3, "全部商品二") + "]}");
        MainActivity main = startApp();
        final RecyclerView index = main.findViewById(R.id.fragment_main_rv_index);
        waitUntil(() -> texts(layOut(index, 20000)).contains("全部商品一"));
        List<String> shown = texts(index);
        assertTrue(shown.toString(), shown.contains("精选楼层") && shown.contains("楼层商品"));

        // Scrolling to the end of the list asks for page 2 and appends it.
        layOut(index, 600).scrollBy(0, 100000);
        waitUntil(() -> texts(layOut(index, 20000)).contains("全部商品二"));
        assertTrue(calls("api/product/search").get(0).contains("start=2"));
    }

    /** The new-user coupon pop-up opens on the home tab and claims a coupon. */
    @Test
    public void newUserClaimsCouponFromPopUp() throws Exception {
        serveHome(this);
        serve("api/index/newUserCoupon", "{\"success\":true,\"isShow\":1,\"couponList\":[{\"id\":7,\"name\":\"新人券\","
                + "\"money\":10,\"condMoney\":99,\"endTimeStr\":\"2027-01-01\",\"state\":1}]}");
        serve("api/coupon/take-coupon", "{\"success\":true}");
        login(5, 1f);
        startApp();
        waitUntil(() -> inWindows(R.id.rl_get) != null);
        inWindows(R.id.rl_get).performClick();
        waitUntil(() -> inWindows(R.id.rl_geted) != null);
        assertTrue(requests().contains("POST\t/api/coupon/take-coupon\tcouponId=7\t"));
    }

    /** The cart, message and Mine tabs open for a member; a visitor is sent to log in. */
    @Test
    public void tabsOpenForMemberAndAskVisitorToLogIn() throws Exception {
        serveHome(this);
        MainActivity main = startApp();
        main.findViewById(R.id.bottom_tab_3).performClick();
        assertEquals(AppLoginActivity.class.getName(), name(nextStarted()));

        login(6, 1f);
        main = startApp();
        int[] tabs = {R.id.bottom_tab_2, R.id.bottom_tab_3, R.id.bottom_tab_4, R.id.bottom_tab_5};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(i + 1, main.getViewpagerCurrentItem());
        }
    }

    /** The title strip under the search bar shows the served titles, routes their links, and "more" lists them. */
    @Test
    public void titleStripRoutesLinksAndMoreListsTitles() throws Exception {
        serveHome(this);
        serve("api/index/index-title", "{\"success\":true,\"titles\":[{\"id\":1,\"name\":\"名茶馆\","
                + "\"url\":\"http://m.shop/thematicActivities/3\"},{\"id\":2,\"name\":\"茶器馆\",\"url\":\"http://m.shop/brand\"}]}");
        MainActivity main = startApp();
        RecyclerView titles = main.findViewById(R.id.fragment_main_rv_title);
        waitUntil(() -> texts(layOut(titles, 200)).equals(Arrays.asList("首页", "名茶馆", "茶器馆")));
        tap(titles, "名茶馆");
        Intent topic = nextStarted();
        assertEquals(TopicActivity.class.getName(), name(topic));
        assertEquals(3, topic.getIntExtra("id", 0));

        click(main.findViewById(R.id.fragment_main_banner_rl_moreTitle));
        View more = layOut(shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView(), 800);
        assertEquals(Arrays.asList("名茶馆", "茶器馆"), texts(more.findViewById(R.id.recyclerView)));
        tap(more, "茶器馆");
        assertEquals(BrandTypeActivity.class.getName(), name(nextStarted()));
    }
}
