/*
 * Exercises Shop3999Activity in its two modes, using served JSON. With extra type 2 it lists the
 * product pool with no cart, top or bottom bar, and a product opens GoodDetailActivity with
 * cartType 2. Without that extra, a level-1 owner sees joining products, adds them to a type-1
 * cart and goes on to OpenStoreActivity. PRODUCTS answers both list endpoints, and first lays out
 * the grid to reach a view in its first row. The other tests cover the category and price filter
 * pop-up, and the dialog offered when an unpaid joining order exists.
 */
package com.welleno.haohuoyanxuan.store;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.Shop3999Activity;
import com.welleno.haohuoyanxuan.ui.store.activity.OpenStoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The product pool (type 2) and the joining products with their cart (type 1). */
public class ProductPoolTest extends StoreBase {

    /**
     * Two products on a single page (hasNextPage false): Tea with id 7 at 1999.00 and Cup at 5.00.
     * The 3999 money figure matches the header text the joining test waits for.
     */
    static final String PRODUCTS = "{\"success\":true,\"hasNextPage\":false,\"money\":3999,\"list\":["
            + "{\"id\":7,\"name\":\"Tea\",\"priceSale\":1999.00},{\"id\":8,\"name\":\"Cup\",\"priceSale\":5.00}]}";

    /**
     * Lays the RecyclerView out at a height of up to 5000 pixels so its rows exist as children.
     * Child 0 is then the Tea row, and the view with the given id is looked up inside it. With an
     * empty list there is no child 0 and the lookup fails.
     */
    static View first(Shop3999Activity shop, int id) {
        RecyclerView grid = layOut(shop.findViewById(R.id.recyclerView), 5000);
        return grid.getChildAt(0).findViewById(id);
    }

    @Test
    public void poolListsSpreadProductsWithoutCart() throws Exception {
        owner(2);
        serve("api/user-level-product/list-all-product", PRODUCTS);
        // As the Mine tab's "商品池" opens it.
        Shop3999Activity pool = open(to(Shop3999Activity.class).putExtra("type", 2));
        // The wait holds only once both rows and their prices have been laid out on screen.
        waitUntil(() -> shownTall(pool).contains("Tea|¥1999.00|Cup|¥5.00|"));
        // The pool asks for page 1 with 16 products per page.
        assertEquals("pageNo=1&pageSize=16", sent("api/user-level-product/list-all-product"));
        assertEquals(View.GONE, pool.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, pool.findViewById(R.id.ll_top).getVisibility());
        // rl_shop, the row's add-to-cart control, is hidden in pool mode, while the row itself
        // (ll_all) still opens the product detail.
        assertEquals(View.GONE, first(pool, R.id.rl_shop).getVisibility());
        click(first(pool, R.id.ll_all));
        Intent detail = nextStarted();
        assertEquals(GoodDetailActivity.class.getName(), name(detail));
        assertEquals(2, detail.getIntExtra("cartType", 0));
    }

    @Test
    public void joiningProductsGoToCartThatNeedsTheAmount() throws Exception {
        owner(1);
        serve("api/user-level-product/list-product", PRODUCTS);
        serve("api/cart/add-cart", OK);
        // As the Mine tab's user card opens it below level 2.
        Shop3999Activity shop = open(to(Shop3999Activity.class));
        // L1 is one of the level names saved by owner, and level 1 opens this joining mode rather
        // than the pool.
        waitUntil(() -> shownTall(shop).contains("3999元，即可开通L1 ！|"));
        // The cart reply is served after the header shows and before the add click, so the refresh
        // after adding reads one Tea line of quantity 1 and tv_num turns to 1.
        serve("api/cart/list-cartV2", "{\"success\":true,\"normalList\":[{\"id\":31,\"productId\":7,\"quantity\":1,"
                + "\"productName\":\"Tea\",\"productPriceSale\":1999.00}],\"cartList\":[{\"id\":31,\"productId\":7,"
                + "\"quantity\":1,\"productName\":\"Tea\",\"productPriceSale\":1999.00}]}");
        click(first(shop, R.id.rl_shop));
        // Adding sends the first row's product id 7, quantity 1, and cartType 1 for the joining
        // cart.
        assertEquals("id=7&quantity=1&cartType=1", sent("api/cart/add-cart"));
        waitUntil(() -> "1".contentEquals(((TextView) shop.findViewById(R.id.tv_num)).getText()));

        click(shop.findViewById(R.id.tv_confirm));
        Intent next = nextStarted();
        assertEquals(OpenStoreActivity.class.getName(), name(next));
        assertEquals(1, next.getIntExtra("cartType", 0));
        OpenStoreActivity cart = open(next);
        waitUntil(() -> shownTall(cart).contains("Tea|"));
        click(cart.findViewById(R.id.fragment_shop_tv_confirm));
        // With only one Tea at 1999 in the cart, confirming ends in the insufficient-amount toast.
        assertEquals("金额不足，不能下单", toast());
    }

    @Test
    public void filterNarrowsJoiningProducts() throws Exception {
        owner(1);
        serve("api/user-level-product/list-product", PRODUCTS);
        serve("api/category/list-top", "{\"success\":true,\"topList\":[{\"id\":4,\"name\":\"茶叶\"}]}");
        Shop3999Activity shop = open(to(Shop3999Activity.class));
        // Used here to be sure the top-category request has gone out before the filter is opened.
        sent("api/category/list-top");
        // The filter button is clicked again on each try until the category 茶叶 shows in the
        // pop-up, because the category reply may arrive after the first click.
        waitUntil(() -> {
            click(shop.findViewById(R.id.rl_filter));
            return popupText("茶叶") != null;
        });
        click(popupText("茶叶"));
        ((EditText) inWindows(R.id.tv_minPrice)).setText("100");
        // The unfiltered first-page request is already logged under the same path, so the count
        // before confirming marks where the filtered request starts.
        int before = calls("api/user-level-product/list-product").size();
        click(popupText("确定"));
        // The first page's request is already logged: wait for the filtered one.
        waitUntil(() -> calls("api/user-level-product/list-product").size() > before);
        // The filtered request carries category 4, the one tapped, and the minimum price typed,
        // and starts again from page 1.
        assertEquals("productTypeId=4&minPrice=100&pageNo=1&pageSize=16", sent("api/user-level-product/list-product"));
    }

    @Test
    public void unpaidJoiningOrderCanBeCancelled() throws Exception {
        owner(1);
        serve("api/user-level-product/list-product", PRODUCTS);
        // An unpaid order id in this reply makes the screen put up a dialog as soon as it opens.
        serve("api/order-info/get-noPayOrder", "{\"success\":true,\"orderId\":55}");
        serve("api/order-info/update-order", OK);
        open(to(Shop3999Activity.class));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_neg));
        // The negative button of that dialog updates order 55 with state 9, then a success toast
        // follows.
        assertEquals("id=55&state=9", sent("api/order-info/update-order"));
        waitUntil(() -> "取消成功".equals(toast()));
    }
}
