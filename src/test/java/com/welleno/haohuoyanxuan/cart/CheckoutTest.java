/*
 * Opens ConfirmActivity as the cart does, with serial number 1000 and cart type 0, over a confirm
 * reply whose address slot is filled or left empty. It checks the payable label, the freight and
 * submit requests, and the pay screen that follows. With a default address, the province code goes
 * to get-freight and its 8 is added to the 44.80 goods total. Without one, the reply's freight of
 * 0 stands and confirming is refused. A picked coupon and a typed remark travel into submit-order,
 * whose orderId is handed to GoPayActivity.
 */
package com.welleno.haohuoyanxuan.cart;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.shopping.activity.ConfirmActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.GoPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checking out an order on the confirm screen, as the cart opens it. */
public class CheckoutTest extends BackendTest {

    /**
     * %s is where an address object goes. ADDRESS ends with a comma so the JSON stays valid, and
     * an empty string leaves defAddress out.
     */
    static final String CONFIRM = "{\"success\":true,\"canCoupon\":true,\"totalPrice\":44.80,\"freight\":0,%s"
            + "\"coupons\":[{\"id\":4,\"name\":\"Off10\",\"money\":10,\"condMoney\":40}],"
            + "\"list\":[{\"productName\":\"Tea\",\"optionStrs\":\"red,\",\"price\":19.90,\"quantity\":2}]}";

    static final String ADDRESS = "\"defAddress\":{\"id\":3,\"name\":\"Ann\",\"telephone\":\"138\",\"addressLabel\":\"Road 1\",\"provinceCode\":\"11\"},";

    ConfirmActivity open(String address) throws Exception {
        login(5, 2);
        serve("api/order-info/my-confirm", String.format(CONFIRM, address));
        Intent intent = new Intent(MyApplication.getInstance(), ConfirmActivity.class)
                .putExtra("serialNumber", 1000L).putExtra("cartType", 0);
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class, intent).setup().get();
        // The loading view going to GONE is taken as the confirm reply having been applied.
        waitUntil(() -> confirm.findViewById(R.id.loading).getVisibility() == View.GONE);
        return confirm;
    }

    @Test
    public void checkOutWithAddressCouponAndRemark() throws Exception {
        serve("api/order-info/get-freight", "{\"success\":true,\"freight\":8}");
        ConfirmActivity confirm = open(ADDRESS);
        // 44.80 goods plus the served freight of 8 gives 52.80.
        waitUntil(() -> text(confirm, R.id.activity_confirm_tv_allPrice).equals("应付款:¥52.80"));
        assertEquals("Road 1", text(confirm, R.id.activity_confirm_tv_address));
        assertTrue(requests().toString().contains("/api/order-info/get-freight\tserialNumber=1000&provinceCode=11"));

        confirm.findViewById(R.id.activity_confirm_ll_coupons).performClick();
        PopupWindow pop = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        RecyclerView coupons = pop.getContentView().findViewById(R.id.rv_recyclerView);
        // No window lays out the pop-up's RecyclerView here, and a RecyclerView only creates its
        // child rows during layout, so it is measured and laid out by hand before getChildAt.
        coupons.measure(0, 0);
        coupons.layout(0, 0, 480, 800);
        coupons.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        ViewGroup content = (ViewGroup) pop.getContentView();
        // Clicks the last child of the pop-up's root to close it with the pick. 52.80 less the
        // coupon's 10 gives 42.80; the coupon's condMoney of 40 is under the 44.80 goods total.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals("应付款:¥42.80", text(confirm, R.id.activity_confirm_tv_allPrice));

        serve("api/order-info/submit-order", "{\"success\":true,\"orderId\":21}");
        ((EditText) confirm.findViewById(R.id.activity_confirm_et_remark)).setText("door");
        confirm.findViewById(R.id.fragment_shop_tv_confirm).performClick();
        Intent next = nextStarted();
        assertEquals(GoPayActivity.class.getName(), name(next));
        assertEquals(21, next.getIntExtra("orderId", 0));
        assertTrue(requests().toString(), requests().toString().contains(
                "/api/order-info/submit-order\taddressId=3&remark=door&couponId=4&serialNumber=1000&isOpenStore=0&cartType=0"));
    }

    @Test
    public void noAddressKeepsTheOrder() throws Exception {
        ConfirmActivity confirm = open("");
        // Without an address the confirm reply's freight is used and nothing is asked of the server.
        assertEquals("应付款:¥44.80", text(confirm, R.id.activity_confirm_tv_allPrice));
        confirm.findViewById(R.id.fragment_shop_tv_confirm).performClick();
        assertEquals("请先选择地址", toast());
        assertFalse(requests().toString().contains("submit-order"));
        assertFalse(requests().toString().contains("get-freight"));
    }

    @Test
    public void leavingTheAddressPickerEmptyClearsTheAddress() throws Exception {
        serve("api/order-info/get-freight", "{\"success\":true,\"freight\":8}");
        ConfirmActivity confirm = open(ADDRESS);
        confirm.findViewById(R.id.ll_address).performClick();
        // The address picker is answered as cancelled with no data, and the test expects that to
        // drop the default address.
        shadowOf(confirm).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        confirm.findViewById(R.id.fragment_shop_tv_confirm).performClick();
        assertEquals("请先选择地址", toast());
        assertFalse(requests().toString().contains("submit-order"));
    }
}
