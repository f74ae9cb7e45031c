/*
 * Follows group buying from both sides. GROUP is spliced into the GroupBase product reply and
 * offers opening group 4 or joining open group 12. detail() loads the open-group page, owned by
 * user 9, in a chosen state. Logging in as user 5 shows a non-owner and as user 9 the owner, so
 * the same reply yields the join, invite or failure view. Opening or joining fetches a serial
 * number that the confirm page carries, tying that request to the later order submission.
 */
package com.welleno.haohuoyanxuan.group;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.home.activity.GroupAndBargainActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.GroupBargainDetailActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.ConfirmActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.GoPayActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Open a group from the product page and pay; join an open group; share it. */
public class GroupTest extends GroupBase {

    /**
     * groupPurchase id 4 with num 3 is the deal itself. The single open list entry is group 12,
     * which needs one more member.
     */
    static final String GROUP = "\"isGroup\":true,\"groupPurchase\":{\"id\":4,\"num\":3,\"price\":39,\"endTime\":\"" + FAR + "\"},"
            + "\"groupPurchaseOpenList\":[{\"id\":12,\"nickname\":\"Bob\",\"needJoin\":1,\"endTime\":\"" + FAR + "\"}]";

    /** The detail of open group 12 of user 9, in the given state. */
    GroupBargainDetailActivity detail(int state) throws Exception {
        // state picks the view: 0 is an open group and 2 a failed one in these tests.
        // groupPurchaseJoinList holds the owner and one member, so with num 3 one seat is left.
        serve("api/groupPurchase/open-detail", "{\"success\":true,\"groupPurchaseOpen\":{\"id\":12,\"state\":" + state
                + ",\"userId\":9,\"needJoin\":1,\"nickname\":\"Bob\",\"createTime\":\"2024-05-01 10:00:00\",\"endTime\":\"" + FAR + "\","
                + "\"groupPurchase\":{\"id\":4,\"productId\":7,\"productName\":\"Green tea\",\"name\":\"Green tea\",\"num\":3,\"price\":39,\"priceSale\":59},"
                + "\"groupPurchaseJoinList\":[{\"id\":1,\"isOwner\":1},{\"id\":2,\"isOwner\":0}]}}");
        GroupBargainDetailActivity page = open(new Intent(MyApplication.getInstance(), GroupBargainDetailActivity.class)
                .putExtra("id", 12).putExtra("type", 1));
        waitUntil(() -> page.findViewById(R.id.ll_all).isShown());
        return page;
    }

    @Test
    public void openAGroupAndPay() throws Exception {
        login(5, 2f);
        // The open-group reply must be served before the tap that sends it.
        serve("api/groupPurchase/open-group", "{\"success\":true,\"totalPrice\":39}");
        Activity page = product(GROUP);
        tap(window(page), "发起拼团");
        Intent confirm = nextStarted();
        assertEquals(ConfirmActivity.class.getName(), name(confirm));
        // type 1 marks a group order on the confirm page.
        assertEquals(1, confirm.getIntExtra("type", 0));
        long serial = confirm.getLongExtra("serialNumber", 0);
        // The serial number in the confirm Intent is the one sent with open-group, together with
        // groupPurchaseId 4.
        assertTrue(log(), log().contains("/api/groupPurchase/open-group\tproductId=7&serialNumber=" + serial + "&groupPurchaseId=4"));

        // Without a bargainOpenId in the reply, submitting goes straight to the pay page with
        // orderId 21.
        serve("api/order-info/submit-order", "{\"success\":true,\"orderId\":21}");
        submit(confirm);
        Intent pay = nextStarted();
        assertEquals(GoPayActivity.class.getName(), name(pay));
        assertEquals(21, pay.getIntExtra("orderId", 0));
        // The order submission repeats that serial number and sends isOpenStore=0.
        assertTrue(log(), log().contains("serialNumber=" + serial + "&isOpenStore=0"));
    }

    @Test
    public void refusedOpeningSaysWhy() throws Exception {
        login(5, 2f);
        serve("api/groupPurchase/open-group", "{\"success\":false,\"info\":\"您已在该团中\"}");
        tap(window(product(GROUP)), "发起拼团");
        // A refused open shows the server's info text as a toast.
        waitUntil(() -> "您已在该团中".equals(toast()));
    }

    @Test
    public void joinAnOpenGroupFromTheProductPage() throws Exception {
        login(5, 2f);
        // Joining from the product page opens the detail of open group 12 rather than a confirm
        // page.
        tap(window(product(GROUP)), "去参团");
        Intent next = nextStarted();
        assertEquals(GroupBargainDetailActivity.class.getName(), name(next));
        assertEquals(12, next.getIntExtra("id", 0));
        assertEquals(1, next.getIntExtra("type", 0));

        GroupBargainDetailActivity page = detail(0);
        // With num 3 and needJoin 1, the headline says one more member is needed.
        shows(page, "3人团,还差1人拼团成功");
        // Two members, the open seat and four blanks fill one row of seven.
        assertEquals(7, ((RecyclerView) page.findViewById(R.id.activity_group_bargain_detail_rv_group_people_num)).getAdapter().getItemCount());
        serve("api/groupPurchase/join-group", "{\"success\":true,\"totalPrice\":39}");
        // Joining as user 5 sends join-group with the open group's id 12 and starts a confirm page
        // of type 1.
        tap(window(page), "我要参团");
        Intent confirm = nextStarted();
        assertEquals(ConfirmActivity.class.getName(), name(confirm));
        long serial = confirm.getLongExtra("serialNumber", 0);
        assertEquals(1, confirm.getIntExtra("type", 0));
        assertTrue(log(), log().contains("/api/groupPurchase/join-group\tproductId=7&serialNumber=" + serial + "&groupPurchaseId=4&groupPurchaseOpenId=12"));
        // The detail page was loaded with openId=12, taken from the id extra.
        assertTrue(log(), log().contains("/api/groupPurchase/open-detail\topenId=12"));
    }

    @Test
    public void openerSharesOrCopiesTheGroupLink() throws Exception {
        // User 9 is the group's userId, so the page shows the owner's invite text instead of the
        // join button.
        login(9, 2f);
        GroupBargainDetailActivity page = detail(0);
        shows(page, "邀请1位好友参团，团满即可发货");
        tap(window(page), "邀请好友参团");
        // The share link is built from the open group's id 12, with the logged-in user id 9 as
        // shareId, and is titled with the product name.
        tap(dialog(), "分享");
        UMWeb web = (UMWeb) ShareAction.getLastShare().getMedia();
        assertEquals("http://shop.example/#/groupDetail/12?shareId=9", web.getUrl());
        assertEquals("Green tea", web.getTitle());
        tap(window(page), "邀请好友参团");
        // Copying puts the same link on the clipboard.
        tap(dialog(), "复制该页链接");
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().contains("http://shop.example/#/groupDetail/12?shareId=9"));
    }

    @Test
    public void failedGroupLeadsToMoreGroups() throws Exception {
        login(5, 2f);
        // state 2 shows the failed view, whose button opens the deals page with id 1.
        GroupBargainDetailActivity page = detail(2);
        shows(page, "很遗憾，拼团失败");
        tap(window(page), "查看更多拼团商品");
        Intent next = nextStarted();
        assertEquals(GroupAndBargainActivity.class.getName(), name(next));
        assertEquals(1, next.getIntExtra("id", 0));
    }
}
