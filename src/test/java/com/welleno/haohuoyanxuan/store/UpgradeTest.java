/*
 * Checks UpgradeActivity. On open it requests the level rights for the saved level id, shows the
 * conditions of the tab picked and loads the rights document into a WebView. For a level-1 member
 * it offers an upgrade button leading to the type-3 OpenStoreActivity cart and then to
 * ConfirmActivity. A level-3 owner sees the next conditions with the button hidden. CART is the
 * one-line cart reply that InviteTest also uses.
 */
package com.welleno.haohuoyanxuan.store;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.ui.shopping.activity.ConfirmActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.OpenStoreActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.UpgradeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The level rights, and the upgrade cart that opens a store. */
public class UpgradeTest extends StoreBase {

    static final String CART = "{\"success\":true,\"cartList\":[{\"id\":21,\"productId\":7,\"quantity\":2,"
            + "\"productName\":\"Tea\",\"productPriceSale\":1000}]}";

    @Test
    public void memberChecksRightsAndOpensStoreThroughUpgradeCart() throws Exception {
        owner(1);
        // The money 2000 from this reply appears as the one-off spending condition shown under the
        // L1 tab.
        serve("api/user-level-param/get-level-rights", "{\"success\":true,\"money\":2000,\"nowHasChildCount\":0,\"doc\":\"<p>rights</p>\"}");
        UpgradeActivity upgrade = open(to(UpgradeActivity.class));
        assertEquals("levelId=1", sent("api/user-level-param/get-level-rights"));
        click(upgrade.findViewById(R.id.rl_1));
        waitShown(upgrade, "升级【L1】条件|1、在升级购物车区域一次性消费2000元以上或|");
        // The served document is loaded first, and a style block is appended after it.
        assertTrue(shadowOf((WebView) upgrade.findViewById(R.id.webView)).getLastLoadData().data.startsWith("<p>rights</p><style"));

        click(upgrade.findViewById(R.id.rtv_update));
        Intent next = nextStarted();
        assertEquals(3, next.getIntExtra("cartType", 0));
        serve("api/cart/list-cartV2", CART);
        serve("api/user-level-param/go-confirm-order", OK);
        OpenStoreActivity store = open(next);
        // Opening the cart with the extra cartType 3 makes its list request carry cartType=3.
        assertEquals("cartType=3", sent("api/cart/list-cartV2"));
        waitUntil(() -> shownTall(store).contains("Tea|"));
        click(store.findViewById(R.id.fragment_shop_tv_confirm));
        // Only the start of the request is compared; the serial number after it is not pinned.
        assertTrue(sent("api/user-level-param/go-confirm-order").startsWith("cartItemIds=21&serialNumber="));
        Intent confirm = nextStarted();
        assertEquals(ConfirmActivity.class.getName(), name(confirm));
        assertEquals(3, confirm.getIntExtra("cartType", 0));
    }

    @Test
    public void ownerSeesTheNextConditionsWithoutOpenButton() throws Exception {
        owner(3);
        // nowHasChildCount 2 is shown as the count already reached, next to the required 3.
        serve("api/user-level-param/get-level-rights", "{\"success\":true,\"money\":0,\"nowHasChildCount\":2,\"doc\":\"\"}");
        UpgradeActivity upgrade = open(to(UpgradeActivity.class));
        assertEquals("levelId=3", sent("api/user-level-param/get-level-rights"));
        // For levelId 3 the conditions are headed with the saved name L2 and use the
        // direct-referral count 2 from the reply.
        waitShown(upgrade, "升级【L2】条件|1、直推至少3个L1用户/已有2个|");
        assertEquals(View.GONE, upgrade.findViewById(R.id.rtv_update).getVisibility());
        // The triangle marker sits under the second tab for this level.
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.iv_triangle_2).getVisibility());
    }
}
