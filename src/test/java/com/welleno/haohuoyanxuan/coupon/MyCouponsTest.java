/*
 * Covers the coupon screen opened with a positive count. Tab titles come from myCoupon-count, each
 * tab fragment loads my-coupon, and clearing the used tab deletes by state and then reloads. The
 * my-coupon reply is swapped to an empty list before the clear click, so the reload after the
 * delete gets no coupons.
 */
package com.welleno.haohuoyanxuan.coupon;

import android.content.Intent;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.mine.activity.FavorActivity;

import android.support.v4.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My coupons by state, and clearing the used ones. */
public class MyCouponsTest extends BackendTest {
    /**
     * money 10.5 shows as 10 in the list, and condMoney 99 becomes the minimum-spend line.
     */
    static final String COUPON = "{\"id\":7,\"name\":\"新人券\",\"money\":10.5,\"condMoney\":99,"
            + "\"useBeginTimeApiStr\":\"2024.01.01\",\"useEndTimeApiStr\":\"2024.12.31\"}";

    @Test
    public void listByStateThenClearUsed() throws Exception {
        login(3, 2);
        // The counts are in tab order, unused, used and expired, so 2,1,0 become the three tab
        // titles.
        serve("api/coupon/myCoupon-count", "{\"success\":true,\"counts\":[2,1,0]}");
        serve("api/coupon/my-coupon", "{\"success\":true,\"coupons\":[" + COUPON + "]}");
        serve("api/coupon/look-coupon", OK);
        serve("api/userCoupon/del-userCoupon", OK);
        // The Mine tab passes its count; a positive one marks the coupons as looked at.
        Intent intent = new Intent(MyApplication.getInstance(), FavorActivity.class).putExtra("count", 3);
        FavorActivity activity = Robolectric.buildActivity(FavorActivity.class, intent).setup().get();
        waitUntil(() -> shown(activity).contains("未使用(2)|已使用(1)|已过期(0)|"));
        Fragment unused = activity.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> shown(unused.getView()).contains("10|满99元使用|新人券|有效期:2024.01.01-2024.12.31|"));
        // The look-coupon call goes out with an empty body.
        assertEquals("", sent("api/coupon/look-coupon"));

        serve("api/coupon/my-coupon", "{\"success\":true,\"coupons\":[]}");
        Fragment used = activity.getSupportFragmentManager().getFragments().get(1);
        // Clearing from fragment 1, the used tab, sends state=1.
        used.getView().findViewById(R.id.tv_clear).performClick();
        assertEquals("state=1", sent("api/userCoupon/del-userCoupon"));
        waitUntil(() -> shown(used.getView()).contains("还没有优惠券哦~~"));
        assertEquals("清空成功", toast());
        assertTrue(requests().toString().contains("state=0"));
    }
}
