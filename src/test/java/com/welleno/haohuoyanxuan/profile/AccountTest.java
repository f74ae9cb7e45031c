/*
 * Walks the account screens reached from SettingActivity, typing into fields, clicking, and
 * checking both the request each step sends and the saved user afterwards. Pages started by a
 * click are run through openNext, and each request's parameters are checked on the string await
 * returns for its path. Steps that take no typed phone send 13800000000, the phone shown masked as
 * 138****0000.
 */
package com.welleno.haohuoyanxuan.profile;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.mine.activity.BindPhoneActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.PayPassWordActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.PayPassWordActivity1;
import com.welleno.haohuoyanxuan.ui.mine.activity.PayPassWordSuccessActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.PaySettingActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Opened from the settings screen: the bound phone, the pay password, the pay settings. */
public class AccountTest extends ProfileCase {

    /**
     * A fresh settings screen per call; its clicks start the page under test.
     */
    private SettingActivity setting() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void changePhone() throws Exception {
        serve("api/user/getcode", "{\"success\":true}");
        serve("api/user/modify-phone", "{\"success\":true,\"user\":{\"id\":5,\"phone\":\"13912345678\"}}");
        click(setting(), R.id.rl_phone);
        BindPhoneActivity bind = openNext();
        type(bind, R.id.et_phone, "13912345678");
        click(bind, R.id.tv_send_code);
        // The code request for a phone change uses type=0.
        assertTrue(await("api/user/getcode").contains("phone=13912345678&type=0"));
        type(bind, R.id.et_code, "4321");
        click(bind, R.id.tv_sure);
        assertTrue(await("api/user/modify-phone").contains("phone=13912345678&code=4321"));
        waitUntil(bind::isFinishing);
        // The phone saved locally comes from the user in the modify-phone reply.
        assertEquals("13912345678", MyApplication.getInstance().readLoginUser().getPhone());
    }

    @Test
    public void malformedPhoneGetsNoCode() throws Exception {
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // Refused although it has 11 digits.
        type(bind, R.id.et_phone, "12912345678");
        click(bind, R.id.tv_send_code);
        assertEquals("请输入正确的手机号!", toast());
        click(bind, R.id.tv_sure);
        assertEquals("请输入验证码!", toast());
        // Neither refused step sends a request.
        assertTrue(requests().isEmpty());
    }

    @Test
    public void setPayPassword() throws Exception {
        serve("api/user/getValidateCode", "{\"success\":true}");
        serve("api/user/validate-code", "{\"success\":true}");
        serve("api/user/save-payPassword", "{\"success\":true,\"user\":{\"id\":5,\"payPassword\":\"x\"}}");
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class).setup();
        // 未设置 is the label while no pay password is set.
        assertEquals("未设置", text(setting.get(), R.id.tv_settting_pw));
        click(setting.get(), R.id.rl_pay_pw);
        PayPassWordActivity step1 = openNext();
        assertEquals("138****0000", text(step1, R.id.tv_showPhone));
        click(step1, R.id.tv_code);
        assertTrue(await("api/user/getValidateCode").contains("phone=13800000000"));
        // Once the code is sent, the button text starts with 等待.
        waitUntil(() -> text(step1, R.id.tv_code).startsWith("等待"));
        type(step1, R.id.et_qrcode, "4321");
        click(step1, R.id.tv_next);
        assertTrue(await("api/user/validate-code").contains("code=4321&phone=13800000000"));
        PayPassWordActivity1 step2 = openNext();
        type(step2, R.id.et_qrcode, "123456");
        type(step2, R.id.et_qrcode2, "123465");
        click(step2, R.id.tv_next);
        // Differing entries are refused with a toast.
        assertEquals("两次输入的密码不一致", toast());
        type(step2, R.id.et_qrcode2, "123456");
        click(step2, R.id.tv_next);
        // The pay password sits in the last tab-separated field of the logged request, and the
        // field before it is empty.
        assertTrue(await("api/user/save-payPassword").endsWith("\t\tpayPwd=123456"));
        assertEquals(PayPassWordSuccessActivity.class.getName(), name(nextStarted()));
        // Pausing and resuming the settings screen makes it show 重设密码 now that the saved user has
        // a pay password.
        setting.pause().resume();
        assertEquals("重设密码", text(setting.get(), R.id.tv_settting_pw));
    }

    @Test
    public void paySettings() throws Exception {
        serve("api/user/login-getcode", "{\"success\":true}");
        serve("api/user/mod-payPassword", "{\"success\":false,\"info\":\"验证码错误\"}");
        click(setting(), R.id.rl_pay_setting);
        PaySettingActivity pay = openNext();
        // Ticking iv_check is what sends notFreePay=1 in the save request.
        click(pay, R.id.iv_check);
        type(pay, R.id.et_password, "654321");
        type(pay, R.id.et_password2, "654321");
        click(pay, R.id.tv_sendCode);
        // The code request for pay settings uses type=2.
        assertTrue(await("api/user/login-getcode").contains("phone=13800000000&type=2"));
        type(pay, R.id.et_code, "1111");
        click(pay, R.id.tv_save);
        assertTrue(await("api/user/mod-payPassword").endsWith("\tcode=1111&phone=13800000000&notFreePay=1\tpayPassword=654321"));
        // A failed save toasts the server's info text and leaves the page open, so the same page
        // can retry.
        waitUntil(() -> "验证码错误".equals(toast()));
        // Serving the same path again changes its reply, so the retry below succeeds.
        serve("api/user/mod-payPassword", "{\"success\":true,\"user\":{\"id\":5,\"notFreePay\":1}}");
        click(pay, R.id.tv_save);
        waitUntil(pay::isFinishing);
        // The saved user's notFreePay comes from the successful reply.
        assertEquals(1, (int) MyApplication.getInstance().readLoginUser().getNotFreePay());
    }
}
