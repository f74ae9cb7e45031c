/*
 * Drives the group and bargain order list screen against canned server replies, then checks the
 * text it shows, the Intents its buttons start and the query it sends. Each test serves its reply
 * before calling orders, because the screen asks for its list when it is built. orders logs a user
 * in and picks the list with the type extra: 1 loads the group-purchase list and 2 loads the
 * bargain list. rows builds the reply body, and the first page request is expected with start=1
 * and length=8.
 */
package com.welleno.haohuoyanxuan.group;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.mine.activity.GroupBargainDetailActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.GroupBargainOrderActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.GoPayActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.OrderDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My group and bargain orders, by the Intent that opens them. */
public class MyOrdersTest extends GroupBase {

    /**
     * Logs in before building the screen so the list request has a user. type picks the list:
     * these tests pair 1 with the group-purchase endpoint and 2 with the bargain endpoint.
     */
    GroupBargainOrderActivity orders(int type) throws Exception {
        login(5, 2f);
        return open(new Intent(MyApplication.getInstance(), GroupBargainOrderActivity.class).putExtra("type", type));
    }

    /**
     * Joins count copies of row into a success reply. For example, rows(2, "{}") gives
     * {"success":true,"list":[{},{}]}, and a count of zero gives an empty list, which
     * noOrdersSaysSo relies on.
     */
    static String rows(int count, String row) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // The comma goes before every row except the first, so the JSON never has a leading or
            // trailing comma.
            list.append(i == 0 ? "" : ",").append(row);
        }
        return "{\"success\":true,\"list\":[" + list + "]}";
    }

    @Test
    public void myGroupsLeadToTheGroupAndTheOrderAndPage() throws Exception {
        // Four identical rows give enough items to scroll later. Whichever row a button is found
        // in, the expected ids are 12 and 21.
        serve("api/groupPurchase/myjoin-list", rows(4, "{\"orderNumber\":\"N1\",\"stateStr\":\"拼团中\",\"productName\":\"Green tea\","
                + "\"num\":3,\"price\":39,\"priceSale\":59,\"groupPurchaseOpenId\":12,\"orderId\":21}"));
        GroupBargainOrderActivity page = orders(1);
        shows(page, "拼团成功");
        shows(page, "订单编号：N1");
        // The row's num of 3 is expected to appear in the group-size label.
        shows(page, "3人拼团");
        tap(window(page), "查看拼团");
        Intent detail = nextStarted();
        assertEquals(GroupBargainDetailActivity.class.getName(), name(detail));
        // The group detail is keyed by groupPurchaseOpenId 12, not by orderId.
        assertEquals(12, detail.getIntExtra("id", 0));
        tap(window(page), "查看订单详情");
        Intent order = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), name(order));
        assertEquals(21, order.getIntExtra("orderId", 0));
        // log() is passed as the failure message so a mismatch prints everything sent. The first
        // page carries state -1, start 1 and length 8.
        assertTrue(log(), log().contains("/api/groupPurchase/myjoin-list\tstate=-1&start=1&length=8"));
        // Scrolling to the end asks for the next page.
        RecyclerView list = page.findViewById(R.id.fragment_group_bargain__order_rv_good);
        // Scrolling far past four rows reaches the end of the list. The wait then expects start=2
        // with the same state and length.
        list.scrollBy(0, 5000);
        waitUntil(() -> log().contains("/api/groupPurchase/myjoin-list\tstate=-1&start=2&length=8"));
    }

    @Test
    public void openBargainCanBePaidAndOpened() throws Exception {
        // A bargain row with state 0. Its bargainPrice of 10 is shown as the amount already cut,
        // and its orderId 22 is what the buy button passes on.
        serve("api/bargain/list-bargain", rows(1, "{\"id\":31,\"state\":0,\"orderNumber\":\"N2\",\"stateStr\":\"砍价中\","
                + "\"productName\":\"Black tea\",\"bargainPrice\":10,\"payPrice\":89,\"priceSale\":\"99\",\"orderId\":22}"));
        GroupBargainOrderActivity page = orders(2);
        shows(page, "砍价成功");
        shows(page, "已砍¥10");
        tap(window(page), "立即购买");
        Intent pay = nextStarted();
        assertEquals(GoPayActivity.class.getName(), name(pay));
        assertEquals(22, pay.getIntExtra("orderId", 0));
        tap(window(page), "订单编号：N2");
        Intent detail = nextStarted();
        // Tapping the order number opens the detail by the row id 31, not the orderId, with type 2
        // to match the bargain list that orders(2) loaded.
        assertEquals(31, detail.getIntExtra("id", 0));
        assertEquals(2, detail.getIntExtra("type", 0));
        assertTrue(log(), log().contains("/api/bargain/list-bargain\tstate=-1&start=1&length=8"));
    }

    @Test
    public void noOrdersSaysSo() throws Exception {
        // A count of 0 serves an empty list, so the empty row string is never used.
        serve("api/bargain/list-bargain", rows(0, ""));
        shows(orders(2), "没有记录~~");
    }
}
