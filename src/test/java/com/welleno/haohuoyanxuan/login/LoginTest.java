/*
 * Exercises the login screen's SMS-code and password pages, the rule that requires an image code
 * after three failures, and the forgotten-password path through phone check and new password. page
 * builds the login screen, keeps it in login and returns the view of the wanted fragment. Tests
 * type and tap inside that fragment, then check whether login is finishing. Each test serves
 * replies before the tap that needs them, then checks toasts, the next Intent, the saved login
 * user, the saved failure count and the request recorded per endpoint.
 */
package com.welleno.haohuoyanxuan.login;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.login.activity.AppLoginActivity;
import com.welleno.haohuoyanxuan.ui.login.activity.PayTipActivity;
import com.welleno.haohuoyanxuan.ui.login.activity.SetPasswordActivity;
import com.welleno.haohuoyanxuan.ui.login.activity.ValidatePhoneActivity;
import com.welleno.haohuoyanxuan.ui.login.fragment.AccountLoginFragment;
import com.welleno.haohuoyanxuan.ui.login.fragment.PhoneLoginFragment;
import com.welleno.haohuoyanxuan.ui.shopping.activity.GoPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in with an SMS code or a password, and set a new password. */
public class LoginTest extends LoginBase {

    /**
     * page sets this on each call, and tests read it to see whether a successful login finishes
     * the screen.
     */
    AppLoginActivity login;

    /** The login screen as App.Router.goLogin opens it, and the view of its page of the given type. */
    View page(Class<? extends Fragment> type) {
        login = Robolectric.buildActivity(AppLoginActivity.class, new Intent(MyApplication.getInstance(), AppLoginActivity.class)).setup().get();
        // Returns the view of the first attached fragment of the given type. If none matches, the
        // test fails with an AssertionError instead of getting null.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    @Test
    public void smsLoginSavesUserAndAsksForTheUnpaidFee() throws Exception {
        serve("api/user/login-getcode", OK);
        serve("api/user/app-phone-loginV2", "{\"success\":true,\"user\":" + user(7, 3) + "}");
        // A reply with state 1 and a payPrice of 8000.00 sends a successful login to the fee tip
        // instead of straight home. The tip shows the price as 8,000, with a thousands separator
        // and no decimals.
        serve("api/order-info/get-noPayBlueOrder", "{\"success\":true,\"state\":1,\"orderId\":31,\"payPrice\":8000.00,\"maxTime\":\"2030-01-01\",\"isShow\":1}");
        View page = page(PhoneLoginFragment.class);
        type(page, R.id.et_phone, "13800000001");
        click(page, R.id.tv_getPhoneCode);
        waitUntil(() -> calls("api/user/login-getcode").size() == 1);
        // The login SMS request sends type 0, while registration sends type 2 in RegisterTest.
        assertTrue(calls("api/user/login-getcode").get(0).contains("phone=13800000001&type=0"));
        type(page, R.id.et_code, "1234");
        click(page, R.id.tv_confirm);

        Intent tip = nextStarted();
        assertEquals(PayTipActivity.class.getName(), name(tip));
        assertEquals(7, MyApplication.getInstance().readLoginUser().getId().intValue());
        assertTrue(login.isFinishing());
        assertTrue(calls("api/user/app-phone-loginV2").get(0).contains("phone=13800000001&code=1234"));

        PayTipActivity pay = Robolectric.buildActivity(PayTipActivity.class, tip).setup().get();
        assertEquals("你当前需支付会员费¥ 8,000", ((TextView) pay.findViewById(R.id.tv_tip_1)).getText().toString());
        click(pay, R.id.tv_confirm);
        Intent next = nextStarted();
        assertEquals(GoPayActivity.class.getName(), name(next));
        // Paying the fee passes orderId 31 from the unpaid-order reply and cartType 3, the same
        // cart type the visitor's package uses in AccountTest.
        assertEquals(31, next.getIntExtra("orderId", 0));
        assertEquals(3, next.getIntExtra("cartType", 0));
    }

    @Test
    public void afterThreeFailedLoginsTheImageCodeIsRequired() throws Exception {
        // Both endpoints fail. The V2 login is used while no image code is needed, and the plain
        // login once the image-code panel is shown.
        serve("api/user/app-phone-loginV2", "{\"success\":false,\"info\":\"验证码错误\"}");
        serve("api/user/app-phone-login", "{\"success\":false,\"info\":\"图形验证码错误\"}");
        View page = page(PhoneLoginFragment.class);
        View panel = page.findViewById(R.id.phone_login_iconVerification);
        assertEquals(View.GONE, panel.getVisibility());
        type(page, R.id.et_phone, "13800000001");
        type(page, R.id.et_code, "1234");
        // Each failed confirm must raise the saved failure count by one before the next click, so
        // the wait checks 1, 2, then 3. n copies i into a final local because the lambda cannot
        // capture the changing loop variable.
        for (int i = 1; i <= 3; i++) {
            final int n = i;
            click(page, R.id.tv_confirm);
            waitUntil(() -> MyApplication.getInstance().readLoginCount() == n);
        }
        // After the third failure the panel is visible, and confirming without an image code is
        // refused with a toast. The final counts below show that this refused attempt sent
        // nothing.
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(page, R.id.tv_confirm);
        assertEquals("请输入图形验证码", toast());

        type(page, R.id.et_picCode, "abcd");
        click(page, R.id.tv_confirm);
        waitUntil(() -> calls("api/user/app-phone-login").size() == 1);
        List<String> images = calls("api/user/get-image-code");
        // The key is the third tab-separated field of the last image-code request. The login must
        // send it just before the typed image code, which ties the code to the image fetched last.
        String key = images.get(images.size() - 1).split("\t")[2];
        assertTrue(calls("api/user/app-phone-login").get(0).contains(key + "&imageCode=abcd"));
        // Still exactly three V2 calls: once the image code is required, only the plain endpoint
        // is used.
        assertEquals(3, calls("api/user/app-phone-loginV2").size());
    }

    @Test
    public void wrongPasswordShowsTheServersAnswer() throws Exception {
        serve("api/user/app-password-loginV2", "{\"success\":false,\"info\":\"密码错误\"}");
        View page = page(AccountLoginFragment.class);
        type(page, R.id.et_phone, "13800000002");
        click(page, R.id.tv_confirm);
        // An empty password is refused before anything is sent, which is why get(1) below is the
        // retry with the good password.
        assertEquals("请输入密码", toast());

        type(page, R.id.et_code, "bad");
        click(page, R.id.tv_confirm);
        waitUntil(() -> "密码错误".equals(toast()));
        assertNull(MyApplication.getInstance().readLoginUser());

        // A success reply is served for the same endpoint before the retry with the correct
        // password.
        serve("api/user/app-password-loginV2", "{\"success\":true,\"user\":" + user(8, 2) + "}");
        type(page, R.id.et_code, "good");
        click(page, R.id.tv_confirm);
        waitUntil(() -> login.isFinishing());
        assertEquals(8, MyApplication.getInstance().readLoginUser().getId().intValue());
        // Password logins record phone and password as separate tab-separated fields, unlike the
        // query-style entries of the SMS endpoints.
        assertTrue(calls("api/user/app-password-loginV2").get(1).endsWith("\tphone=13800000002\tpassword=good"));
        // A successful login leaves the saved failure count at 0.
        assertEquals(0, MyApplication.getInstance().readLoginCount());
    }

    @Test
    public void forgottenPasswordIsSetAfterThePhoneIsChecked() throws Exception {
        // The reply gives userId as the string 55, which the phone check forwards as the id extra
        // to the new-password screen.
        serve("api/user/getValidateCode-pwd", "{\"success\":true,\"userId\":\"55\"}");
        serve("api/user/validate-authCode", OK);
        serve("api/user/mod-password", OK);
        click(page(AccountLoginFragment.class), R.id.tv_forget);
        ValidatePhoneActivity check = Robolectric.buildActivity(ValidatePhoneActivity.class, nextStarted()).setup().get();
        type(check, R.id.et_phone, "13800000003");
        click(check, R.id.tv_getPhoneCode);
        waitUntil(() -> calls("api/user/getValidateCode-pwd").size() == 1);
        type(check, R.id.et_code, "4321");
        // validate-authCode must succeed before the phone check finishes and starts the next
        // screen.
        type(check, R.id.et_picCode, "xyz");
        click(check, R.id.tv_confirm);

        Intent next = nextStarted();
        assertTrue(check.isFinishing());
        assertEquals("55", next.getStringExtra("id"));
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        assertEquals("设置新密码", ((TextView) set.findViewById(R.id.top_tv_title)).getText().toString());
        type(set, R.id.et_password1, "secret1");
        type(set, R.id.et_password2, "secret2");
        // Mismatched passwords are refused with a toast. The request sent afterwards carries
        // userId 55 and the confirmed password.
        click(set, R.id.tv_confirm);
        assertEquals("两次输入的密码不一致", toast());
        type(set, R.id.et_password2, "secret1");
        click(set, R.id.tv_confirm);
        waitUntil(() -> "修改成功".equals(toast()));
        assertTrue(set.isFinishing());
        assertTrue(calls("api/user/mod-password").get(0).endsWith("\tuserId=55\tpassword=secret1"));
    }

    @Test
    public void reopenedDuringTheCountdownThePhoneCheckStillNamesTheUser() throws Exception {
        // The second screen never asks for a code, yet its confirm must still pass userId 56 from
        // the first screen's reply. The earlier userId therefore has to be kept after the first
        // screen is finished.
        serve("api/user/getValidateCode-pwd", "{\"success\":true,\"userId\":\"56\"}");
        serve("api/user/validate-authCode", OK);
        ValidatePhoneActivity first = Robolectric.buildActivity(ValidatePhoneActivity.class).setup().get();
        type(first, R.id.et_phone, "13800000004");
        click(first, R.id.tv_getPhoneCode);
        waitUntil(() -> calls("api/user/getValidateCode-pwd").size() == 1);
        first.finish();

        ValidatePhoneActivity again = Robolectric.buildActivity(ValidatePhoneActivity.class).setup().get();
        type(again, R.id.et_phone, "13800000004");
        type(again, R.id.et_code, "4321");
        click(again, R.id.tv_confirm);
        waitUntil(() -> again.isFinishing());
        assertEquals("56", nextStarted().getStringExtra("id"));
    }
}
