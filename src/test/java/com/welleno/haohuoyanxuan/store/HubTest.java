/*
 * Checks the store-owner hub reached from the Mine tab's user card: the rows it shows, the screen
 * each row starts, and that the levels fetched at launch are the names the hub and the upgrade
 * screen show. The screens' shown texts are checked as one string separated by |.
 */
package com.welleno.haohuoyanxuan.store;

import android.content.Intent;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.home.activity.GuideActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.RunActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.ApplyActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.MoneyPoolActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.MyPointActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.UserPageActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.InventStoreActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.MyProfitActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.UpgradeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The store-owner hub from the Mine tab's user card, and its links. */
public class HubTest extends StoreBase {

    @Test
    public void userCardOpensHubWithItsLinks() throws Exception {
        owner(3);
        MainActivity main = startApp();
        main.bottomClick(main.findViewById(R.id.bottom_tab_5));
        click(main.findViewById(R.id.rl_user));
        UserPageActivity page = open(nextStarted());
        // No level list is served in this test, and the level is expected as the label L2.
        assertTrue(shownTall(page), shownTall(page).contains("tester|L2|积分"));

        // rows and screens are parallel arrays: the row at index i must start the activity at the
        // same index.
        int[] rows = {R.id.rl_update, R.id.fragment_me_rl_sy, R.id.fragment_me_rl_cy, R.id.ll_pool, R.id.tv_point, R.id.iv_gys};
        Class<?>[] screens = {UpgradeActivity.class, MyProfitActivity.class, InventStoreActivity.class,
                MoneyPoolActivity.class, MyPointActivity.class, ApplyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(page.findViewById(rows[i]));
            assertEquals(screens[i].getName(), name(nextStarted()));
        }
        // The supplier row opens the same profit screen as the income row, told apart by openType
        // 1.
        click(page.findViewById(R.id.fragment_me_rl_gys1));
        Intent supplier = nextStarted();
        assertEquals(MyProfitActivity.class.getName(), name(supplier));
        assertEquals(1, supplier.getIntExtra("openType", 0));
    }

    /** The launch itself fetches the server's levels, which the hub and the upgrade screen then name. */
    @Test
    public void launchFetchesTheLevelsTheHubAndUpgradeName() throws Exception {
        // Both level replies are served before launch because RunActivity fetches them itself.
        serve("api/user-level-param/get-incomePercent", "{\"success\":true,\"company\":0.1,\"percent\":0.5}");
        serve("api/user-level-param/list-level", "{\"success\":true,\"levelList\":[{\"id\":1,\"name\":\"会员\"},"
                + "{\"id\":2,\"name\":\"店主\"},{\"id\":3,\"name\":\"金牌店主\"},{\"id\":4,\"name\":\"经理\"},"
                + "{\"id\":5,\"name\":\"总监\"},{\"id\":6,\"name\":\"合伙人\"},{\"id\":7,\"name\":\"董事\"}]}");
        Robolectric.buildActivity(RunActivity.class).setup();
        assertEquals(GuideActivity.class.getName(), name(nextStarted()));
        // Waits until the level list was fetched exactly once and the first-run flag reads as set.
        waitUntil(() -> calls("api/user-level-param/list-level").size() == 1 && MyApplication.getInstance().readFirst());

        // Logged in only after the launch, so the fetched levels are already in place when the hub
        // is built.
        ownerOf(3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomClick(main.findViewById(R.id.bottom_tab_5));
        click(main.findViewById(R.id.rl_user));
        UserPageActivity page = open(nextStarted());
        assertTrue(shownTall(page), shownTall(page).contains("tester|金牌店主|"));
        click(page.findViewById(R.id.rl_update));
        UpgradeActivity upgrade = open(nextStarted());
        // The upgrade list names each level after 会员, the one with id 1, in server order.
        assertTrue(shownTall(upgrade), shownTall(upgrade).contains("店主|金牌店主|经理|总监|合伙人|董事|"));
    }
}
