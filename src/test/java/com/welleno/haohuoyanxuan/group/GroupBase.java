package com.welleno.haohuoyanxuan.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;

/** Helpers of the group and bargain tests: open a product page, submit an order, wait for a shown text. */
public abstract class GroupBase extends BackendTest {

    static final String FAR = "2099-01-01 00:00:00";

    /** The product page of product 7, with the group or bargain parts of its detail reply. */
    protected Activity product(String more) throws Exception {
        serve("api/product/detail", "{\"success\":true,\"product\":{\"id\":7,\"name\":\"Tea\",\"priceSale\":59,\"showPriceSale\":59,"
                + "\"stockTitle\":\"5\",\"price\":80,\"rateFee\":0,\"buyLimit\":0,\"isNegativeSal\":0,\"stock\":5,\"isShelves\":1,"
                + "\"isShopSpree\":0,\"adjustEvaluate\":98,\"showSaleCount\":3,\"showCollectCount\":4,\"unit\":\"box\",\"content\":\"<p>leaf</p>\"},\"picList\":[],\"incomeType\":0,\"feactureIncome\":1.5,\"evaluateList\":[]," + more + "}");
        return open(new Intent(MyApplication.getInstance(), GoodDetailActivity.class).putExtra("productId", 7));
    }

    /** Opens the order confirmation the app started, with an address, and submits it. */
    protected void submit(Intent confirm) throws Exception {
        serve("api/order-info/my-confirm", "{\"success\":true,\"totalPrice\":39,\"freight\":0,\"defAddress\":{\"id\":3,\"provinceCode\":\"11\"},"
                + "\"list\":[{\"productName\":\"Tea\",\"optionStrs\":\"\",\"price\":39,\"quantity\":1}]}");
        Activity page = open(confirm);
        waitUntil(() -> page.findViewById(R.id.loading).getVisibility() == View.GONE);
        page.findViewById(R.id.fragment_shop_tv_confirm).performClick();
    }

    protected void shows(Activity page, String text) throws Exception {
        waitUntil(() -> withText(page, text) != null);
    }

    protected String log() throws Exception {
        return String.join("\n", requests());
    }
}
