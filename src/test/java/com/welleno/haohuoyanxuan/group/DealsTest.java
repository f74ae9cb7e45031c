/*
 * Checks the deals page reached from a home banner link. deals() serves the button index and a
 * deal list, starts the app, routes the link through ProjectUtils.urlEvenBus, and opens the
 * activity that call starts. The last path part of the link picks group or bargain mode, which
 * sets the title, the list endpoint and the button index type. The request logs are matched as
 * exact strings, so their parameter order matters.
 */
package com.welleno.haohuoyanxuan.group;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.GroupAndBargainActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.SearchActivity;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A banner link opens the group or bargain deals, which lead to a product or a search. */
public class DealsTest extends GroupBase {

    GroupAndBargainActivity deals(String link, String list, String goods) throws Exception {
        // The reply has one ad and two buttons, and each button's referId and type become the
        // search extras.
        serve("api/groupBargainButton/index", "{\"success\":true,\"ads\":[{\"coverPicUrl\":\"http://127.0.0.1:1/a.png\"}],"
                + "\"buttons\":[{\"id\":1,\"name\":\"Teas\",\"referId\":5,\"type\":2},{\"id\":2,\"name\":\"Fruit\",\"referId\":6,\"type\":2}]}");
        serve(list, "{\"success\":true,\"list\":[" + goods + "]}");
        MainActivity home = startApp();
        ProjectUtils.urlEvenBus(home, link);
        Intent next = nextStarted();
        assertEquals(GroupAndBargainActivity.class.getName(), name(next));
        return open(next);
    }

    @Test
    public void groupDealsLeadToProductAndSearch() throws Exception {
        // The trailing 1 selects group mode, which sends type=1 to the button index and queries
        // the group list.
        GroupAndBargainActivity page = deals("https://shop.example/#/groupsIndex/1", "api/groupPurchase/list",
                "{\"productId\":7,\"productName\":\"Green tea\",\"num\":3,\"price\":39.9}");
        // num 3 becomes the group-size tag.
        shows(page, "【3人团】");
        shows(page, "¥39.9");
        assertEquals("拼团", ((TextView) page.findViewById(R.id.top_tv_title)).getText().toString());
        tap(window(page), "去开团");
        Intent product = nextStarted();
        assertEquals(GoodDetailActivity.class.getName(), name(product));
        assertEquals(7, product.getIntExtra("productId", 0));
        tap(window(page), "Teas");
        Intent search = nextStarted();
        assertEquals(SearchActivity.class.getName(), name(search));
        // The Teas button passes its referId 5 as productTypeId and its type 2 as productType.
        assertEquals(5, search.getIntExtra("productTypeId", 0));
        assertEquals(2, search.getIntExtra("productType", 0));
        assertTrue(log(), log().contains("/api/groupBargainButton/index\ttype=1"));
        // The group list sends length before start, the reverse of the bargain list below.
        assertTrue(log(), log().contains("/api/groupPurchase/list\tlength=5&start=1"));
    }

    @Test
    public void bargainDealsFillTheLastButtonRow() throws Exception {
        // The trailing 2 selects bargain mode and the bargain list endpoint.
        GroupAndBargainActivity page = deals("https://shop.example/#/groupsIndex/2", "api/bargain/list",
                "{\"productId\":8,\"productName\":\"Black tea\",\"minPrice\":20,\"productPrice\":99}");
        // minPrice 20 becomes the lowest-price tag.
        shows(page, "【最低¥20】");
        assertEquals("砍价", ((TextView) page.findViewById(R.id.top_tv_title)).getText().toString());
        // The banner, two buttons and three blanks to fill the row of five, then the deal.
        assertEquals(7, ((RecyclerView) page.findViewById(R.id.activity_group_bargain_rv_type_list)).getAdapter().getItemCount());
        tap(window(page), "去砍价");
        // The bargain button opens the product page for productId 8.
        assertEquals(8, nextStarted().getIntExtra("productId", 0));
        assertTrue(log(), log().contains("/api/bargain/list\tstart=1&length=5"));
    }
}
