/*
 * Checks My orders when opened for state 1. The intent's state picks the tab and goes into the
 * list query with paging fields start and length. Scrolling to the end asks for the next page. The
 * same served reply answers each page request until a new one is served, as the later wait for the
 * second page shows.
 */
package com.welleno.haohuoyanxuan.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.mine.activity.MyOrderActivity;
import com.welleno.haohuoyanxuan.views.OrderViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** My orders by state, opened from the Mine tab's shortcuts, a page at a time. */
public class OrderListTest extends OrderBase {

    /**
     * Each order has one item whose id is ten times the order id, and canConfirm true.
     */
    static String order(int id, int state) {
        return "{\"id\":" + id + ",\"orderNumber\":\"N" + id + "\",\"state\":" + state + ",\"stateStr\":\"S" + state
                + "\",\"orderType\":0,\"isOpenStore\":0,\"payPrice\":20,\"canConfirm\":true,\"orderItems\":["
                + String.format(ITEM, id * 10) + "]}";
    }

    @Test
    public void unpaidShortcutOpensItsTabAndPages() throws Exception {
        login(7, 1);
        StringBuilder page = new StringBuilder();
        // Eight orders fill one page, matching length=8, so reaching the end asks for more.
        for (int i = 1; i <= 8; i++) {
            page.append(i == 1 ? "" : ",").append(order(i, 1));
        }
        serve("api/order-info/list", "{\"success\":true,\"list\":[" + page + "]}");
        Intent intent = new Intent(MyApplication.getInstance(), MyOrderActivity.class).putExtra("state", 1);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        waitUntil(() -> withText(activity, "订单编号：N1") != null);
        // State 1 selects the tab at index 2.
        assertEquals(2, ((OrderViewPager) activity.findViewById(R.id.activity_myOrder_viewPager)).getCurrentItem());
        // Pages count from 1, so the first request sends start=1.
        assertEquals("POST\t/api/order-info/list\tstate=1&start=1&length=8\t", request("list"));
        assertNotNull(withText(activity, "付款"));

        RecyclerView list = (RecyclerView) withText(activity, "订单编号：N1").getParent().getParent();
        // Scrolling far past the end reaches the last row, which triggers the next page.
        list.scrollBy(0, 100000);
        waitUntil(() -> request("list").contains("start=2"));
        // The second request gets the same eight orders; 48 is the adapter count the test expects
        // after that page is added.
        waitUntil(() -> list.getAdapter().getItemCount() == 48);
    }
}
