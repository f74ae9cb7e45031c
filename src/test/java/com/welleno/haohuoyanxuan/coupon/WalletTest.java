/*
 * Exercises the wallet screen and recharging. The record list is served once and answers every
 * page request, so scrolling appends a second identical page of ten. The recharge test starts from
 * the wallet's button, chooses a plan, and follows the pay Intent to the pay page. The pay page's
 * charge detail request ends that chain.
 */
package com.welleno.haohuoyanxuan.coupon;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.mine.activity.GoldWarehouseActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.RechargeActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.GoPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet (an orphan screen, opened by its Intent), its pages, and recharging. */
public class WalletTest extends BackendTest {

    @Test
    public void walletPagesAsItScrolls() throws Exception {
        login(3, 2);
        StringBuilder records = new StringBuilder();
        // type alternates with i. Odd i gives type 2, an order spend shown with its order number
        // and a minus sign; even i gives type 1, a recharge shown with a plus sign. For i of 1 and
        // 2 that is minus 1 and plus 2.
        for (int i = 1; i <= 10; i++) {
            records.append(i > 1 ? "," : "").append("{\"type\":").append(i % 2 + 1).append(",\"money\":").append(i)
                    .append(",\"orderNumber\":\"N").append(i).append("\",\"createTimeStr\":\"2024-05-0").append(i % 10).append("\"}");
        }
        // hasNextPage true lets the list ask for more rows when it is scrolled to its end.
        serve("api/userCofferRecord/list-userCofferRecord", "{\"success\":true,\"hasNextPage\":true,\"money\":88.5,\"list\":[" + records + "]}");
        serve("api/userCofferRecord/look-userCofferRecord", OK);
        // The positive count extra makes the wallet send the look-userCofferRecord call.
        Intent intent = new Intent(MyApplication.getInstance(), GoldWarehouseActivity.class).putExtra("count", 2);
        GoldWarehouseActivity activity = Robolectric.buildActivity(GoldWarehouseActivity.class, intent).setup().get();
        // Pages are numbered from 1, with ten rows each.
        assertEquals("start=1&length=10", sent("api/userCofferRecord/list-userCofferRecord"));
        sent("api/userCofferRecord/look-userCofferRecord");
        waitUntil(() -> shown(activity).contains("88.5|") && shown(activity).contains("订单N1支出|2024-05-01|-1|充值|2024-05-02|+2|"));

        // Scrolling the outer scroll view far past its end triggers the next page, start=2. The
        // same ten served rows then bring the list to 20 children.
        activity.findViewById(R.id.moreScrollView).scrollTo(0, 100000);
        waitUntil(() -> requests().toString().contains("start=2&length=10"));
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.recycleView11)).getChildCount() == 20);
    }

    @Test
    public void rechargeAChosenAmount() throws Exception {
        login(3, 2);
        serve("api/userCofferRecord/list-userCofferRecord", "{\"success\":true,\"money\":0,\"list\":[]}");
        serve("api/charge/list-charge", "{\"success\":true,\"rechargeRemark\":\"<p>充值说明</p>\",\"list\":["
                + "{\"id\":11,\"moneyCharge\":100,\"moneyGive\":10.5},{\"id\":12,\"moneyCharge\":500,\"moneyGive\":60}]}");
        serve("api/charge/detail", "{\"success\":true,\"userCofferCharge\":{\"id\":12,\"moneyCharge\":500,\"moneyGive\":60}}");
        GoldWarehouseActivity wallet = Robolectric.buildActivity(GoldWarehouseActivity.class).setup().get();
        wallet.findViewById(R.id.tv_new).performClick();
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, nextStarted()).setup().get();
        // moneyGive 10.5 is shown as 10 in the plan list, and the recharge remark is rendered from
        // its HTML.
        waitUntil(() -> shown(activity).contains("100元|送10|500元|送60|") && shown(activity).contains("充值说明"));

        // Nothing chosen yet: pay does nothing.
        activity.findViewById(R.id.tv_confirm).performClick();
        // With no plan chosen, the confirm click starts no activity.
        assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());

        RecyclerView list = activity.findViewById(R.id.activity_recharge_rv_list);
        // Row 1 is the second plan, id 12. Choosing it writes a summary with the charge of 500 and
        // the gift of 60.
        list.getChildAt(1).findViewById(R.id.rl_all).performClick();
        assertTrue(shown(activity).contains("¥500元 (送60元)|"));
        activity.findViewById(R.id.tv_confirm).performClick();
        Intent pay = nextStarted();
        // The pay Intent carries type 1 and the plan id 12 as orderId.
        assertEquals(1, pay.getIntExtra("type", 0));
        assertEquals(12, pay.getIntExtra("orderId", 0));
        // Building the pay page is what sends the charge detail request for that id.
        Robolectric.buildActivity(GoPayActivity.class, pay).setup();
        assertEquals("chargeId=12", sent("api/charge/detail"));
    }
}

