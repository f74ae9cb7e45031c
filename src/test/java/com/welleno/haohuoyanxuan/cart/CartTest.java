/*
 * Drives the cart as a logged-in level-2 member under Robolectric: backend replies are served per
 * path before the screen or click that asks for them, and the tests then click rows and read back
 * the total label and the request log. openCart builds MainActivity straight onto the cart from
 * the three-row CART reply. row, total and lastRequest read what the UI shows and what was last
 * sent. The reload tests serve a new reply for a path already served and expect the next load to
 * show it.
 */
package com.welleno.haohuoyanxuan.cart;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.network.IncomePercentResponse;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.ConfirmActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Adding to the cart, and the cart tab with its quantities, ticks, totals and deletes. */
public class CartTest extends BackendTest {

    /**
     * Two valid rows in normalList (Tea, id 11, 2 x 19.90; Cup, id 12, 1 x 5.00) and one invalid
     * row in notList (Old, id 13). Every total and request body below is derived from these ids,
     * quantities and prices, so changing a value here changes the expected strings.
     */
    static final String CART = "{\"success\":true,\"normalList\":["
            + "{\"id\":11,\"productId\":7,\"quantity\":2,\"productName\":\"Tea\",\"productPriceSale\":19.90,\"optionStrs\":\"red,XL,\"},"
            + "{\"id\":12,\"productId\":8,\"quantity\":1,\"productName\":\"Cup\",\"productPriceSale\":5.00}],"
            + "\"notList\":[{\"id\":13,\"productId\":9,\"quantity\":1,\"productName\":\"Old\",\"productPriceSale\":3.00}]}";

    /** A level-2 user, with the income shares the launch screen caches. */
    void loginMember() {
        // User id 5 at level 2; the share map below is keyed by that level as the float 2f.
        login(5, 2);
        IncomePercentResponse share = new IncomePercentResponse();
        share.setCompany(new BigDecimal("0.1"));
        share.setPercent(new BigDecimal("0.5"));
        HashMap<Float, IncomePercentResponse> shares = new HashMap<>();
        shares.put(2f, share);
        MyApplication.getInstance().saveIncome(shares);
    }

    MainActivity openCart() throws Exception {
        loginMember();
        serve("api/cart/list-cartV2", CART);
        // These extras are what the tests need for MainActivity to come up showing the cart list
        // rather than the home page.
        Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class).putExtra("type", 2).putExtra("hasProduct", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Old is the notList row, so seeing it means the cart reply has been loaded and its
        // invalid section drawn before any test reads the total.
        waitUntil(() -> row(main, "Old") != null);
        return main;
    }

    /** The cart row that shows this product name. */
    static View row(MainActivity main, String name) {
        // Only attached children are searched, so a row outside the laid-out part of the list is
        // reported as null, the same as a deleted one; the tests use null to mean the row is gone.
        RecyclerView list = main.findViewById(R.id.fragment_shop_rv_cart);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String total(MainActivity main) {
        return ((TextView) main.findViewById(R.id.fragment_shop_tv_price)).getText().toString();
    }

    /**
     * Takes the last entry of the request log. On an empty log get throws
     * IndexOutOfBoundsException, so call this only after a request has been made.
     */
    String lastRequest() throws Exception {
        List<String> log = requests();
        return log.get(log.size() - 1);
    }

    @Test
    public void addFromProductCardThenSeeItInCart() throws Exception {
        loginMember();
        serve("api/index/index", "{\"success\":true,\"indexBottomSet\":1,\"ads\":[],\"buttons\":[],\"pics\":[],\"timePurchaseProductList\":[],\"floorList\":[]}");
        serve("api/index/index-title", "{\"success\":true,\"titles\":[]}");
        serve("api/product/search-redis", "{\"success\":true,\"hasNextPage\":false,\"list\":[{\"id\":7,\"name\":\"Tea\",\"price\":25,"
                + "\"priceSale\":19.90,\"showPriceSale\":19.90,\"thriftPrice\":5,\"profits\":4,\"stock\":9,\"isNegativeSal\":0}]}");
        serve("api/cart/add-cart", "{\"success\":true}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.fragment_main_rv_index);
        View[] card = new View[1];
        // The one-element array lets the lambda keep the found card while the variable stays
        // effectively final. Waiting on isShown as well as non-null keeps the click off a card
        // that exists but is not yet visible.
        waitUntil(() -> (card[0] = home.findViewById(R.id.rl_shop)) != null && card[0].isShown());
        card[0].performClick();
        waitUntil(() -> "加入购物车成功".equals(toast()));
        // A log entry is the path, a tab, then the form body. Product id 7 comes from the
        // search-redis reply, and quantity 1 with cartType 0 is what a single card click sends.
        assertTrue(lastRequest(), lastRequest().contains("/api/cart/add-cart\tid=7&quantity=1&cartType=0"));

        // Served before switching tabs so the cart's load sees a one-item cart: 1 x 19.90 gives
        // the total asserted below.
        serve("api/cart/list-cartV2", "{\"success\":true,\"normalList\":[{\"id\":11,\"productId\":7,\"quantity\":1,"
                + "\"productName\":\"Tea\",\"productPriceSale\":19.90}]}");
        main.bottomClick(main.findViewById(R.id.bottom_tab_3));
        waitUntil(() -> row(main, "Tea") != null);
        assertEquals("合计:    ¥ 19.90", total(main));
    }

    @Test
    public void changeQuantityTickAndDelete() throws Exception {
        MainActivity main = openCart();
        // Every valid row starts ticked: 2 x 19.90 + 5.00; the invalid item counts for nothing.
        assertEquals("合计:    ¥ 44.80", total(main));
        serve("api/cart/update-cart", "{\"success\":true}");
        row(main, "Tea").findViewById(R.id.tv_add).performClick();
        // The plus on Tea raises 2 to 3 and sends the new quantity with row id 11. The total
        // becomes 3 x 19.90 + 5.00 = 64.70.
        waitUntil(() -> lastRequest().contains("/api/cart/update-cart\tquantity=3&id=11&cartType=0"));
        assertEquals("合计:    ¥ 64.70", total(main));

        // Unticking Cup takes its 5.00 out: 64.70 - 5.00 = 59.70.
        row(main, "Cup").findViewById(R.id.iv_check).performClick();
        waitUntil(() -> total(main).equals("合计:    ¥ 59.70"));

        // Deleting the row above keeps Cup unticked.
        serve("api/cart/delete-cart", "{\"success\":true}");
        row(main, "Tea").findViewById(R.id.rl_delete).performClick();
        // With Tea gone and Cup still unticked, nothing ticked is left, so the total reads 0.00.
        // The delete sends only the row id.
        waitUntil(() -> row(main, "Tea") == null);
        assertTrue(requests().toString().contains("/api/cart/delete-cart\tid=11"));
        assertEquals("合计:    ¥ 0.00", total(main));
    }

    @Test
    public void clearInvalidItemsReloadsTheCart() throws Exception {
        MainActivity main = openCart();
        // The clear-invalid button is expected to show while the notList row exists and to hide
        // once the reload returns no invalid rows.
        TextView clear = main.findViewById(R.id.tv_right);
        assertTrue(clear.isShown());
        serve("api/cart/delete-Invalid", "{\"success\":true}");
        // The regex cuts from the comma before notList to the end and closes the object, so the
        // reload after clearing returns normalList only.
        serve("api/cart/list-cartV2", CART.replaceAll(",\"notList.*", "}"));
        clear.performClick();
        waitUntil(() -> row(main, "Old") == null);
        assertFalse(clear.isShown());
        assertTrue(requests().toString().contains("/api/cart/delete-Invalid\tcartType=0"));
    }

    @Test
    public void refusedQuantityGoesBack() throws Exception {
        MainActivity main = openCart();
        serve("api/cart/update-cart", "{\"success\":false,\"info\":\"stock\"}");
        EditText num = row(main, "Tea").findViewById(R.id.et_num);
        num.setText("");
        num.setText("0");
        // Empty text sends nothing; a typed 0 is sent as 1; the refusal puts back the quantity the server last accepted.
        waitUntil(() -> requests().toString().contains("quantity=1&id=11"));
        assertFalse(requests().toString().contains("quantity=0"));
        // The box goes back to 2, Tea's quantity in CART, and the total matches the opening one.
        waitUntil(() -> "2".equals(((EditText) row(main, "Tea").findViewById(R.id.et_num)).getText().toString()));
        assertEquals("合计:    ¥ 44.80", total(main));
    }

    @Test
    public void confirmNeedsATickedItemThenOpensCheckout() throws Exception {
        MainActivity main = openCart();
        // All rows start ticked, so this first check-all click unticks everything, and confirm
        // then only shows the pick-an-item toast.
        main.findViewById(R.id.fragment_shop_rl_checkAll).performClick();
        main.findViewById(R.id.fragment_shop_tv_confirm).performClick();
        assertEquals("请选择商品", toast());

        serve("api/cart/go-confirm-order", "{\"success\":true}");
        // The second click ticks both valid rows again; invalid row 13 never appears in
        // cartItemIds.
        main.findViewById(R.id.fragment_shop_rl_checkAll).performClick();
        main.findViewById(R.id.fragment_shop_tv_confirm).performClick();
        Intent next = nextStarted();
        assertEquals(ConfirmActivity.class.getName(), name(next));
        // serialNumber is read back from the started Intent, so the test checks that the request
        // and the checkout screen carry the same number without knowing how it is made.
        assertTrue(lastRequest(), lastRequest().contains("cartItemIds=11,12&serialNumber=" + next.getLongExtra("serialNumber", 0) + "&cartType=0"));
    }
}
