package com.welleno.haohuoyanxuan.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;

import org.robolectric.Robolectric;

/** Helpers of the group and bargain tests: open a screen, find a shown text and tap it, open a product page. */
public abstract class GroupBase extends BackendTest {

    static final String FAR = "2099-01-01 00:00:00";

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws Exception {
        return (T) Robolectric.buildActivity(cls(intent), intent).setup().get();
    }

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

    /** The shown view whose text is the given text, or null. */
    protected static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View window(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits until the text is shown under the root, then taps it (or the view around it that takes taps). */
    protected void tap(View root, String text) throws Exception {
        waitUntil(() -> text(root, text) != null);
        View view = text(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    protected void shows(Activity page, String text) throws Exception {
        waitUntil(() -> text(window(page), text) != null);
    }

    protected String log() throws Exception {
        return String.join("\n", requests());
    }
}
