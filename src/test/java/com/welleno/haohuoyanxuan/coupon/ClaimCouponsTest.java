/*
 * Checks three ways to claim a coupon: from the coupon centre reached through My coupons, from a
 * coupon's own page opened by a banner link, and from the product page's CouponsPop. Each path
 * sends take-coupon with the coupon id. On success the centre and the pop-up drop the claimed
 * coupon and the coupon page reloads its detail. A refusal shows the server's info as a toast and
 * leaves the list as it was. Each reply is served before the screen or click that asks for it.
 */
package com.welleno.haohuoyanxuan.coupon;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.bean.Coupon;
import com.welleno.haohuoyanxuan.ui.home.activity.CouponDetailActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.FavorActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.GetFavorActivity;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.views.CouponsPop;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Claiming coupons from the coupon centre, a coupon's own page and the product page's pop-up. */
public class ClaimCouponsTest extends BackendTest {
    /**
     * COUPON with id 7 changed to 8 and a new name, giving a second coupon. If COUPON's text stops
     * containing either searched piece, replace leaves it unchanged and the two coupons would no
     * longer differ there.
     */
    static final String COUPON2 = MyCouponsTest.COUPON.replace("\"id\":7", "\"id\":8").replace("新人券", "茶叶券");

    @Test
    public void claimFromCouponCentre() throws Exception {
        login(3, 2);
        serve("api/coupon/all-coupon", "{\"success\":true,\"coupons\":[" + MyCouponsTest.COUPON + "," + COUPON2 + "]}");
        serve("api/coupon/take-coupon", OK);
        // My coupons loads its counts and list when built, so both are served empty.
        serve("api/coupon/myCoupon-count", "{\"success\":true,\"counts\":[0,0,0]}");
        serve("api/coupon/my-coupon", "{\"success\":true,\"coupons\":[]}");
        // My coupons' "claim more" opens the coupon centre.
        FavorActivity favor = Robolectric.buildActivity(FavorActivity.class).setup().get();
        favor.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_go).performClick();
        Intent next = nextStarted();
        GetFavorActivity activity = Robolectric.buildActivity(GetFavorActivity.class, next).setup().get();
        // type=-1 is the centre's list request when opened from My coupons.
        assertEquals("type=-1", sent("api/coupon/all-coupon"));
waitUntil(() -> shown(activity).contains("10.5|满99元使用|新人券|") && shown(activity).contains("茶叶券"));
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycleView1);
        // Row 0 is 新人券, id 7, the first coupon in the reply.
        list.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        assertEquals("couponId=7", sent("api/coupon/take-coupon"));
        // The claimed coupon leaves the list while the other stays.
        waitUntil(() -> !shown(activity).contains("新人券"));
        assertTrue(shown(activity).contains("茶叶券"));
    }

    @Test
    public void claimOnCouponPage() throws Exception {
        login(3, 2);
        serve("api/coupon/detail", "{\"success\":true,\"isHave\":false,\"coupon\":" + MyCouponsTest.COUPON + "}");
        serve("api/coupon/take-coupon", OK);
        // A banner link ending in detailCoupon opens the coupon's page.
        GetFavorActivity host = Robolectric.buildActivity(GetFavorActivity.class).setup().get();
        ProjectUtils.urlEvenBus(host, "https://shop.example/#/coupon/7/detailCoupon");
        CouponDetailActivity activity = Robolectric.buildActivity(CouponDetailActivity.class, nextStarted()).setup().get();
        assertEquals("couponId=7", sent("api/coupon/detail"));
        waitUntil(() -> shown(activity).contains("10|满99元使用|新人券|有效期:2024.01.01-2024.12.31|立即领取|"));

        // Served again with isHave true before the claim, so the page's reload after claiming
        // shows the coupon as taken.
        serve("api/coupon/detail", "{\"success\":true,\"isHave\":true,\"coupon\":" + MyCouponsTest.COUPON + "}");
        activity.findViewById(R.id.tv_get).performClick();
        assertEquals("couponId=7", sent("api/coupon/take-coupon"));
        waitUntil(() -> shown(activity).contains("已领取"));
        assertEquals("领取成功", toast());
        // tv_more leads back to the coupon centre.
        activity.findViewById(R.id.tv_more).performClick();
        assertEquals(GetFavorActivity.class.getName(), name(nextStarted()));
    }

    /**
     * money and condMoney are both 10, so only id and name tell the pop-up's coupons apart.
     */
    static Coupon coupon(int id, String name) {
        Coupon coupon = new Coupon();
        coupon.setId(id);
        coupon.setName(name);
        coupon.setMoney(BigDecimal.TEN);
        coupon.setCondMoney(BigDecimal.TEN);
        return coupon;
    }

    @Test
    public void productPopUpClaimsOrSaysWhyNot() throws Exception {
        login(3, 2);
        // The first claim is refused, and its info text becomes the toast.
        serve("api/coupon/take-coupon", "{\"success\":false,\"info\":\"已领完\"}");
        ArrayList<Coupon> coupons = new ArrayList<>(Arrays.asList(coupon(7, "新人券"), coupon(8, "茶叶券")));
        GetFavorActivity host = Robolectric.buildActivity(GetFavorActivity.class).setup().get();
        // Built as the product page builds it: type 0 claims.
        CouponsPop pop = new CouponsPop(host, R.layout.pop_good_coupons, -1, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, coupons, 0);
        pop.showAtLocation(host.getWindow().getDecorView(), 0, 0, 0);
        View content = pop.getContentView();
        waitUntil(() -> shown(content).contains("立即领取|"));
        RecyclerView list = content.findViewById(R.id.rv_recyclerView);
        list.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> "已领完".equals(toast()));
        // A refused claim leaves the caller's list untouched. The later success shrinking this
        // same ArrayList shows that CouponsPop edits the list it was given.
        assertEquals(2, coupons.size());

        serve("api/coupon/take-coupon", OK);
        // Row 1 is 茶叶券, id 8. On success it is removed from coupons and from the pop-up, leaving
        // 新人券.
        list.getChildAt(1).findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> coupons.size() == 1);
        assertFalse(shown(content).contains("茶叶券"));
        assertTrue(shown(content).contains("新人券"));
    }
}
