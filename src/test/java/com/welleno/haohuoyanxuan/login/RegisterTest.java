/*
 * Walks the registration tiers screen into its free-member and VIP paths, then covers the paid-VIP
 * success page and the three-failure image-code rule on the store-owner form. tiers saves six
 * levels, serves the tier prices and waits until the VIP price is shown, so callers tap a loaded
 * screen. Each step builds the next screen from the Intent the previous one started. Tests then
 * check the extras, the saved login user, the registration failure count and the query each
 * endpoint received.
 */
package com.welleno.haohuoyanxuan.login;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.login.activity.Register199Activity;
import com.welleno.haohuoyanxuan.ui.login.activity.Register3999Activity;
import com.welleno.haohuoyanxuan.ui.login.activity.RegisterActivity;
import com.welleno.haohuoyanxuan.ui.login.activity.RegisterSuccessActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.ConfirmActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.Shop3999Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Register as a free member, or as a VIP who then buys the joining package. */
public class RegisterTest extends LoginBase {

    /**
     * Waits for the label 16000元, built from bluePrice 16000, so taps made after return see loaded
     * prices.
     */
    RegisterActivity tiers() throws Exception {
        saveLevels("等级", 6);
        serve("api/params/app-reg-optimization", "{\"success\":true,\"pioneerPrice\":3999,\"bluePrice\":16000}");
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, new Intent(MyApplication.getInstance(), RegisterActivity.class)).setup().get();
        TextView price = a.findViewById(R.id.register_tv_blueDiamondPrice);
        waitUntil(() -> "16000元".equals(price.getText().toString()));
        return a;
    }

    @Test
    public void freeMemberRegistersWithAnInviteCode() throws Exception {
        // This is the inviter lookup reply: typing an invite code is expected to fetch it and show
        // the inviter label.
        serve("api/user/get-serialUser", "{\"success\":true,\"parentUser\":{\"name\":\"张三\"}}");
        serve("api/user/login-getcode", OK);
        serve("api/user-level-param/new-freeUserV2", "{\"success\":true,\"user\":" + user(9, 0) + "}");
        // With no tier selected first, the register button opens the free-member form.
        click(tiers(), R.id.register_tv_register);
        Register199Activity a = Robolectric.buildActivity(Register199Activity.class, nextStarted()).setup().get();
        type(a, R.id.et_inviteCode, "ABC123");
        TextView inviter = a.findViewById(R.id.tv_inviteName);
        // The test waits on both the text and the visibility, because the label is expected to be
        // filled and shown only after the lookup reply arrives.
        waitUntil(() -> "邀请人：张三".equals(inviter.getText().toString()) && inviter.isShown());
        type(a, R.id.et_phone, "13800000004");
        click(a, R.id.tv_getPhoneCode);
        waitUntil(() -> calls("api/user/login-getcode").size() == 1);
        // The registration SMS request sends type 2 plus the invite code typed earlier.
        assertTrue(calls("api/user/login-getcode").get(0).contains("phone=13800000004&type=2&inviteCode=ABC123"));
        type(a, R.id.et_code, "5678");
        click(a, R.id.ll_next);
        // Continuing before ticking the agreement row is refused with a toast, so the ll_item tap
        // must come before the second ll_next tap.
        assertEquals("请先同意协议", toast());
        click(a, R.id.ll_item);
        click(a, R.id.ll_next);

        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), name(main));
        assertEquals(9, MyApplication.getInstance().readLoginUser().getId().intValue());
        assertTrue(calls("api/user-level-param/new-freeUserV2").get(0).contains("inviteCode=ABC123&phone=13800000004&code=5678"));
    }

    @Test
    public void vipRegistersAndBuysTheJoiningPackage() throws Exception {
        serve("api/user-level-param/get-join-blue", "{\"success\":true,\"money\":16000.00}");
        serve("api/user-level-param/new-blueUser", "{\"success\":true,\"user\":" + user(10, 0) + "}");
        serve("api/user-level-product/list-blue-product", "{\"success\":true,\"money\":16000,\"hasNextPage\":false,"
                + "\"list\":[{\"id\":77,\"name\":\"礼包\",\"priceSale\":16000}]}");
        serve("api/user-level-param/blue-buynow", OK);
        RegisterActivity tiers = tiers();
        // Selecting the VIP tier first makes the register button start the form with type 1.
        click(tiers, R.id.register_ll_bluediamond);
        click(tiers, R.id.register_tv_register);
        Intent intent = nextStarted();
        assertEquals(1, intent.getIntExtra("type", 0));
        Register3999Activity a = Robolectric.buildActivity(Register3999Activity.class, intent).setup().get();
        TextView money = a.findViewById(R.id.tv_money);
        // The button label is waited on because it comes from the money in the get-join-blue
        // reply.
        waitUntil(() -> "16000下单".equals(money.getText().toString()));
        type(a, R.id.et_bossCode16000, "BOSS01");
        type(a, R.id.et_inviteCode16000, "INV001");
        type(a, R.id.et_phone, "13800000005");
        type(a, R.id.et_code, "2468");
        click(a, R.id.ll_flag);
        // The VIP form sends the boss code as inviteCode and the second code as incomeInviteCode.
        click(a, R.id.ll_next);

        Intent shopIntent = nextStarted();
        // Success saves user 10 as the login user and opens the package shop with type 3.
        assertEquals(3, shopIntent.getIntExtra("type", 0));
        assertEquals(10, MyApplication.getInstance().readLoginUser().getId().intValue());
        assertTrue(calls("api/user-level-param/new-blueUser").get(0).contains("inviteCode=BOSS01&incomeInviteCode=INV001&phone=13800000005&code=2468"));
        Shop3999Activity shop = Robolectric.buildActivity(Shop3999Activity.class, shopIntent).setup().get();
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() > 1);
        // The tip is expected to combine the 16000 money with the name of level 2.
        assertEquals("16000元，即可开通等级2 ！", ((TextView) shop.findViewById(R.id.tv_tips)).getText().toString());
        View row = list.getChildAt(0);
        assertEquals("礼包", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Tapping the product buys quantity 1 of product 77 at once and opens confirmation with
        // cartType 3.
        click(row, R.id.rl_shop);

        Intent confirm = nextStarted();
        assertEquals(ConfirmActivity.class.getName(), name(confirm));
        assertEquals(3, confirm.getIntExtra("cartType", 0));
        assertTrue(calls("api/user-level-param/blue-buynow").get(0).contains("quantity=1&productId=77"));
    }

    /** GoPayActivity opens this page with type 3 once the VIP package is paid. */
    @Test
    public void paidVipIsSavedAtLevelThreeAndGoesHome() throws Exception {
        // The served user still has level 0, yet after the type 3 page refreshes, the saved level
        // must read 3.
        login(10, 0);
        serve("api/user/app-user-index", "{\"success\":true,\"user\":" + user(10, 0) + "}");
        Intent intent = new Intent(MyApplication.getInstance(), RegisterSuccessActivity.class).putExtra("type", 3);
        RegisterSuccessActivity a = Robolectric.buildActivity(RegisterSuccessActivity.class, intent).setup().get();
        assertEquals("支付成功", ((TextView) a.findViewById(R.id.tv_success)).getText().toString());
        // The loading view is gone only after the refresh, so the level is read after this wait.
        waitUntil(() -> a.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(3f, MyApplication.getInstance().readLoginUser().getLevelId(), 0f);
        click(a, R.id.tv_goBuy);
        assertEquals(MainActivity.class.getName(), name(nextStarted()));
    }

    @Test
    public void afterThreeFailedRegistrationsTheStoreOwnerSendsTheImageCode() throws Exception {
        // The plain endpoint fails. The V2 endpoint succeeds once the image code is sent.
        serve("api/user-level-param/new-cyUser", "{\"success\":false,\"info\":\"验证码错误\"}");
        serve("api/user-level-param/new-cyUserV2", "{\"success\":true,\"user\":" + user(11, 0) + "}");
        Register3999Activity a = Robolectric.buildActivity(Register3999Activity.class,
                new Intent(MyApplication.getInstance(), Register3999Activity.class).putExtra("type", 0)).setup().get();
        type(a, R.id.et_inviteCode, "INV002");
        type(a, R.id.et_phone, "13800000006");
        type(a, R.id.et_code, "1357");
        click(a, R.id.ll_flag);
        // Same wait-per-failure loop as the login test, checked here against the registration
        // count.
        for (int i = 1; i <= 3; i++) {
            final int n = i;
            click(a, R.id.ll_next);
            waitUntil(() -> MyApplication.getInstance().readRegisterCount() == n);
        }
        assertTrue(a.findViewById(R.id.ll_imageCode).isShown());
        click(a, R.id.ll_next);
        // With the image-code row shown, continuing without an image code is refused with a toast.
        assertEquals("请先输入图形验证码", toast());
        type(a, R.id.et_picCode, "qwer");
        click(a, R.id.ll_next);

        Intent shop = nextStarted();
        assertEquals(Shop3999Activity.class.getName(), name(shop));
        assertEquals(1, shop.getIntExtra("type", 1));
        assertTrue(calls("api/user-level-param/new-cyUserV2").get(0).contains("&imgCode=qwer"));
        // Success resets the saved registration count to 0.
        assertEquals(0, MyApplication.getInstance().readRegisterCount());
    }
}
