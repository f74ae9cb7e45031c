/*
 * Drives the exchange-code screens against served backend replies. openMyCodes logs in, serves the
 * unused and used code lists, and launches the codes screen with no extras. Each test then builds
 * the next page from the Intent that nextStarted() returns. Every serve call comes before the
 * click that sends its request. One test redeems a listed code through to the success page and
 * home; the other confirms with no code and expects the server's refusal as a toast.
 */
package com.welleno.haohuoyanxuan.coupon;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.ExchangeSuccessActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.GoExchangeActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.MyExchangeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Redeeming an exchange code from my codes, and an empty code. */
public class ExchangeCodeTest extends BackendTest {

    /**
     * Both lists are served before the activity is built, so the two list fragments created by
     * setup() find their replies.
     */
    MyExchangeActivity openMyCodes() throws Exception {
        login(3, 2);
        serve("api/giftCodeRecord/list-notUseCode", "{\"success\":true,\"list\":[{\"giftCode\":\"HH123\",\"state\":0,"
                + "\"createTime\":\"2024-05-01\",\"giftContent\":\"100金币\"}]}");
        serve("api/giftCodeRecord/list-useCode", "{\"success\":true,\"list\":[{\"giftCode\":\"HH100\",\"state\":1,"
                + "\"buyNickName\":\"Ann\",\"useTime\":\"2024-05-02\",\"createTime\":\"2024-05-01\",\"giftContent\":\"礼包\"}]}");
        // The Mine tab opens my codes with no extras.
        Intent intent = new Intent(MyApplication.getInstance(), MyExchangeActivity.class);
        return Robolectric.buildActivity(MyExchangeActivity.class, intent).setup().get();
    }

    @Test
    public void redeemAnUnusedCode() throws Exception {
        MyExchangeActivity activity = openMyCodes();
        // The fragment manager holds the unused list at index 0 and the used list at index 1. Rows
        // of the used list show the buyer and the use time before the code.
        Fragment unused = activity.getSupportFragmentManager().getFragments().get(0);
        Fragment used = activity.getSupportFragmentManager().getFragments().get(1);
        waitUntil(() -> shown(unused.getView()).contains("HH123|100金币|2024-05-01|"));
        waitUntil(() -> shown(used.getView()).contains("兑换人: Ann|兑换时间: 2024-05-02|HH100|"));

        // The giftId 9 in the exchange reply is what the success page later sends as giftId=9. The
        // detail's type 2, money 100 and levelName VIP become the two reward lines.
        serve("api/giftCodeRecord/exchangeCode", "{\"success\":true,\"giftId\":9}");
        serve("api/giftCodeRecord/detail", "{\"success\":true,\"gift\":{\"type\":2,\"money\":100,\"levelName\":\"VIP\"}}");
        ((RecyclerView) unused.getView().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Clicking the first unused row starts the redeem page with that code filled in, so
        // confirming sends giftCode=HH123 with nothing typed.
        GoExchangeActivity redeem = Robolectric.buildActivity(GoExchangeActivity.class, nextStarted()).setup().get();
        redeem.findViewById(R.id.tv_confirm).performClick();
        assertEquals("giftCode=HH123", sent("api/giftCodeRecord/exchangeCode"));
        // A successful exchange both starts the success page and finishes the redeem page.
        Intent next = nextStarted();
        assertTrue(redeem.isFinishing());
        ExchangeSuccessActivity success = Robolectric.buildActivity(ExchangeSuccessActivity.class, next).setup().get();
        assertEquals("giftId=9", sent("api/giftCodeRecord/detail"));
        waitUntil(() -> shown(success).contains("获得100金币|升级VIP店铺|"));
        // The back-to-home button on the success page starts MainActivity.
        success.findViewById(R.id.activity_paySuccess_rtv_backIndex).performClick();
        assertEquals(MainActivity.class.getName(), name(nextStarted()));
    }

    @Test
    public void emptyCodeShowsTheServersReason() throws Exception {
        MyExchangeActivity activity = openMyCodes();
        // The failure reply carries success false and an info text, and the toast must show that
        // text.
        serve("api/giftCodeRecord/exchangeCode", "{\"success\":false,\"info\":\"兑换码不存在\"}");
        // The codes screen's own confirm button opens the redeem page with no code, so the sent
        // body is giftCode with an empty value.
        activity.findViewById(R.id.tv_confirm).performClick();
        GoExchangeActivity redeem = Robolectric.buildActivity(GoExchangeActivity.class, nextStarted()).setup().get();
        redeem.findViewById(R.id.tv_confirm).performClick();
        assertEquals("giftCode=", sent("api/giftCodeRecord/exchangeCode"));
        waitUntil(() -> "兑换码不存在".equals(toast()));
        // A refused code leaves the redeem page open.
        assertTrue(!redeem.isFinishing());
    }
}
