/*
 * Exercises the order detail screen's buttons against served replies. State 1 offers pay and chat,
 * and cancel, which after the reload gives way to delete. State 5 offers tracking, and offers
 * confirm receipt only when canConfirm is true. Every state change goes out through update-order
 * with the order id and the new state in the query. The follow-up detail reply, served before the
 * tap, decides what the screen shows next.
 */
package com.welleno.haohuoyanxuan.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.ui.mine.activity.LogActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.GoPayActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.OrderDetailActivity;
import com.welleno.haohuoyanxuan.views.BaseChatActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** An order's detail and its actions (pay, chat, cancel, delete, confirm receipt). */
public class OrderDetailTest extends OrderBase {

    @Test
    public void unpaidOrderPaysChatsCancelsAndDeletes() throws Exception {
        login(7, 1);
        OrderDetailActivity activity = openDetail(detail(1, false));
        // The label is checked with the exact two spaces the screen puts before the name.
        assertEquals("收货人:  Ann", ((TextView) activity.findViewById(R.id.activity_orderDetail_tv_name)).getText().toString());
        withText(activity, "付款").performClick();
        Intent pay = nextStarted();
        assertEquals(GoPayActivity.class.getName(), name(pay));
        assertEquals(5, pay.getIntExtra("orderId", 0));

        activity.findViewById(R.id.rl_chat).performClick();
        assertEquals(BaseChatActivity.class.getName(), name(nextStarted()));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_wait).getVisibility());

        serve("api/order-info/update-order", "{\"success\":true}");
        // The reload after cancelling gets state 9, whose detail offers 删除订单; this reply has to be
        // in place before the tap.
        serve("api/order-info/detail", detail(9, false));
        withText(activity, "取消订单").performClick();
        answer(R.id.btn_pos);
        waitUntil(() -> withText(activity, "删除订单") != null);
        // Cancelling sends state 9 for order 5.
        assertEquals("id=5&state=9", request("update-order").split("\t")[2]);

        // After deleting, the reload fails; the screen is expected to finish and toast the reply's
        // info.
        serve("api/order-info/detail", "{\"success\":false,\"info\":\"订单不存在\"}");
        withText(activity, "删除订单").performClick();
        answer(R.id.btn_pos);
        waitUntil(activity::isFinishing);
        // Deleting sends state 99.
        assertEquals("id=5&state=99", request("update-order").split("\t")[2]);
        assertEquals("订单不存在", toast());
    }

    @Test
    public void receiptIsConfirmedOnlyWhenTheServerAllowsIt() throws Exception {
        OrderDetailActivity held = openDetail(detail(5, false));
        // In state 5 with canConfirm false, there is no confirm button even though tracking is
        // offered.
        assertNull(withText(held, "确认收货"));
        withText(held, "查看物流").performClick();
        Intent log = nextStarted();
        assertEquals(LogActivity.class.getName(), name(log));
        assertEquals(5, log.getIntExtra("id", 0));

        OrderDetailActivity open = openDetail(detail(5, true));
        serve("api/order-info/update-order", "{\"success\":true}");
        withText(open, "确认收货").performClick();
        answer(R.id.btn_pos);
        waitUntil(() -> "确认收货成功~".equals(toast()));
        // Confirming receipt sends state 6.
        assertEquals("id=5&state=6", request("update-order").split("\t")[2]);
    }
}
