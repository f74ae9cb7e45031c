/*
 * Walks through bargaining with user 5 as the bargain's opener and user 8 as a helper, using the
 * GroupBase product page and order submission. The opener taps the bargain button, submits the
 * confirm page and lands on the bargain detail, where buying starts the pay page. A helper opens
 * that detail by id, helps once, and is offered the same product. The reply for each next request
 * is served before each tap.
 */
package com.welleno.haohuoyanxuan.group;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.mine.activity.GroupBargainDetailActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.ConfirmActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.GoPayActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start a bargain from the product page and pay it; help a friend bargain. */
public class BargainTest extends GroupBase {

    /** Serves the detail of bargain 31, opened by user 5, as seen by the logged-in user. */
    void serveDetail(String more) throws Exception {
        // more is spliced in just before bargainOpen, so it must be empty or end in a comma.
        serve("api/bargain/bargain-detail", "{\"success\":true,\"openUserId\":5,\"state\":0," + more + "\"bargainOpen\":{\"id\":31,\"state\":0,"
                + "\"orderId\":21,\"nickName\":\"Ann\",\"createTime\":\"2024-05-01 10:00:00\",\"bargainPrice\":10,\"payPrice\":89,"
                + "\"bargain\":{\"productId\":7,\"productName\":\"Green tea\",\"productPrice\":99,\"endTime\":\"" + FAR + "\"},"
                + "\"bargainRecordList\":[{\"nickName\":\"Bob\",\"price\":10}]}}");
    }

    /**
     * The page is returned only after ll_all is shown, so the text checks that follow start from a
     * laid-out detail.
     */
    GroupBargainDetailActivity detail(Intent intent) throws Exception {
        GroupBargainDetailActivity page = open(intent);
        waitUntil(() -> page.findViewById(R.id.ll_all).isShown());
        return page;
    }

    @Test
    public void startABargainAndPayIt() throws Exception {
        login(5, 2f);
        serve("api/bargain/bargainOpen", "{\"success\":true}");
        // The bargain part of the product reply supplies bargainId 6, and productId 7 comes from
        // the product itself.
        tap(window(product("\"isBargain\":true,\"bargain\":{\"id\":6,\"productPrice\":99}")), "我要砍价");
        Intent confirm = nextStarted();
        assertEquals(ConfirmActivity.class.getName(), name(confirm));
        // type 2 marks a bargain order on the confirm page, while GroupTest's group orders use 1.
        assertEquals(2, confirm.getIntExtra("type", 0));
        long serial = confirm.getLongExtra("serialNumber", 0);
        // The serial number handed to the confirm page is the one sent with bargainOpen, which
        // ties the two requests together.
        assertTrue(log(), log().contains("/api/bargain/bargainOpen\tproductId=7&serialNumber=" + serial + "&bargainId=6"));

        // Because the submit reply has bargainOpenId 31, the app opens the bargain detail instead
        // of the pay page, and that detail is queried with bargainOpenId=31.
        serve("api/order-info/submit-order", "{\"success\":true,\"orderId\":21,\"bargainOpenId\":31}");
        submit(confirm);
        Intent next = nextStarted();
        assertEquals(GroupBargainDetailActivity.class.getName(), name(next));
        serveDetail("");
        GroupBargainDetailActivity page = detail(next);
        shows(page, "商品还可以继续砍价，快邀请好友帮忙砍吧！");
        // bargainPrice 10 is the amount cut so far.
        shows(page, "已砍¥10");
        tap(window(page), "立即购买");
        Intent pay = nextStarted();
        assertEquals(GoPayActivity.class.getName(), name(pay));
        // orderId 21 comes from the bargainOpen's orderId in the detail reply.
        assertEquals(21, pay.getIntExtra("orderId", 0));
        assertTrue(log(), log().contains("/api/bargain/bargain-detail\tbargainOpenId=31"));
    }

    @Test
    public void helpAFriendBargain() throws Exception {
        login(8, 2f);
        // User 8 differs from openUserId 5, so the page shows the helper's view. Its prompt counts
        // the one entry in bargainRecordList.
        serveDetail("\"isBargained\":false,");
        GroupBargainDetailActivity page = detail(new Intent(MyApplication.getInstance(), GroupBargainDetailActivity.class)
                .putExtra("id", 31).putExtra("type", 2));
        shows(page, "已有 1位好友帮忙砍价了，快帮TA砍一刀吧！");
        serve("api/bargain/help-bargain", "{\"success\":true,\"bargainPrice\":5.5}");
        // The detail is served again before the tap, so the reload after helping reports
        // isBargained true with 5.5.
        serveDetail("\"isBargained\":true,\"bargainedPrice\":5.5,");
        tap(window(page), "帮朋友砍价");
        waitUntil(() -> shadowOf(MyApplication.getInstance()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        // The popup shows the bargainPrice 5.5 from the help reply.
        assertEquals("5.5", ((TextView) pop.getContentView().findViewById(R.id.tv_price)).getText().toString());
        shows(page, "您已成功帮好友砍价¥5.5元");
        assertTrue(log(), log().contains("/api/bargain/help-bargain\tbargainOpenId=31"));
        tap(window(page), "我也要参加");
        // Joining in opens the product page for the bargain's productId 7.
        assertEquals(7, nextStarted().getIntExtra("productId", 0));
    }

    @Test
    public void refusedHelpSaysWhy() throws Exception {
        login(8, 2f);
        serveDetail("\"isBargained\":false,");
        GroupBargainDetailActivity page = detail(new Intent(MyApplication.getInstance(), GroupBargainDetailActivity.class)
                .putExtra("id", 31).putExtra("type", 2));
        serve("api/bargain/help-bargain", "{\"success\":false,\"info\":\"砍价已结束\"}");
        tap(window(page), "帮朋友砍价");
        // When help fails, the server's info text is shown as a toast.
        waitUntil(() -> "砍价已结束".equals(toast()));
    }
}
