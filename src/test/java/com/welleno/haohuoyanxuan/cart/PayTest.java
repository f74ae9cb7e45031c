/*
 * Drives GoPayActivity for order 21 over a served go-pay reply. It pays by wallet and income
 * behind the pay-password pop-up, or by Alipay or WeChat after order-info/pay answers that a
 * third-party payment of 52.80 is due. The WeChat path needs no WeChat app: payWithWeChat waits
 * until MyApplication.payInfo is set, and weChatAnswers then delivers the payment result to
 * WXPayEntryActivity. The tests check the form bodies sent, the confirm button's colour, and the
 * next activity: PaySuccessActivity for an ordinary order, RegisterSuccessActivity when cart type
 * 1 was paid.
 */
package com.welleno.haohuoyanxuan.cart;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.ui.login.activity.RegisterSuccessActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.GoPayActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.PaySuccessActivity;
import com.welleno.haohuoyanxuan.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order with the wallet and income, Alipay or WeChat, as the confirm screen opens the cashier. */
public class PayTest extends BackendTest {

    /**
     * The pay reply for a third-party channel: isThird is true, all 52.80 is on thirdPay, and
     * nothing is on wallet or income.
     */
    static final String THIRD = "{\"success\":true,\"isThird\":true,\"thirdPay\":52.80,\"walletPay\":0,\"incomePay\":0,\"user\":{\"id\":5,\"levelId\":2}}";

    GoPayActivity open() throws Exception {
        return open(0);
    }

    GoPayActivity open(int cartType) throws Exception {
        // notFreePay 1 is saved on the user before the cashier is built; the wallet tests expect
        // the pay-password pop-up after confirm.
        User user = login(5, 2);
        user.setNotFreePay(1);
        MyApplication.getInstance().saveUserInfo(user);
        // 52.80 is the same total CheckoutTest reaches once freight is added.
        serve("api/order-info/go-pay", "{\"success\":true,\"totalPrice\":52.80,\"isScoreShow\":true,\"isWalletShow\":true,"
                + "\"cofferMoney\":100,\"incomeMoney\":50}");
        Intent intent = new Intent(MyApplication.getInstance(), GoPayActivity.class).putExtra("orderId", 21).putExtra("cartType", cartType);
        GoPayActivity pay = Robolectric.buildActivity(GoPayActivity.class, intent).setup().get();
        // ll_content turning VISIBLE is taken as the go-pay reply having been applied.
        waitUntil(() -> pay.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        return pay;
    }

    /** Types the pay password into the pop-up the cashier shows, and confirms it. */
    static void enterPassword(String password) {
        // Uses the latest pop-up recorded on the application, so call this right after the click
        // that shows the password pop-up.
        PopupWindow pop = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.et_password)).setText(password);
        pop.getContentView().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void payWithWalletAndIncome() throws Exception {
        GoPayActivity pay = open();
        serve("api/user/validate-payPassword", "{\"success\":true}");
        serve("api/order-info/pay", "{\"success\":true,\"isThird\":false,\"user\":{\"id\":5,\"levelId\":2}}");
        pay.findViewById(R.id.activity_goPay_ll_wallet).performClick();
        pay.findViewById(R.id.ll_income).performClick();
        pay.findViewById(R.id.activity_goPay_tv_confirm).performClick();
        // The password goes to validate-payPassword first. order-info/pay follows only after it
        // succeeds, which wrongPayPasswordPaysNothing checks from the failing side.
        enterPassword("123456");
        Intent next = nextStarted();
        assertEquals(PaySuccessActivity.class.getName(), name(next));
        assertEquals(21, next.getIntExtra("orderId", 0));
        assertTrue(requests().toString(), requests().toString().contains("/api/user/validate-payPassword\t\tpayPassword=123456"));
        // Ticking both wallet and income shows up as isCofferPay=1 and isScorePay=1, with both
        // third-party flags at 0.
        assertTrue(requests().toString().contains("/api/order-info/pay\torderInfoId=21&isCofferPay=1&isScorePay=1&isWeixinPay=0&isAliPay=0"));
        serve("api/user/app-user-index", "{\"success\":true,\"user\":{\"id\":5,\"levelId\":2,\"nickname\":\"paid\"}}");
        // Building PaySuccessActivity fetches app-user-index. The nickname "paid" exists only in
        // that reply, so seeing it in the stored user proves the refresh was saved.
        Robolectric.buildActivity(PaySuccessActivity.class, next).setup();
        waitUntil(() -> "paid".equals(MyApplication.getInstance().readLoginUser().getNickname()));
    }

    @Test
    public void wrongPayPasswordPaysNothing() throws Exception {
        GoPayActivity pay = open();
        serve("api/user/validate-payPassword", "{\"success\":false,\"info\":\"支付密码错误\"}");
        // Only income is ticked. A failed password check must stop before any pay request, and the
        // server's info text becomes the toast.
        pay.findViewById(R.id.ll_income).performClick();
        pay.findViewById(R.id.activity_goPay_tv_confirm).performClick();
        enterPassword("000000");
        waitUntil(() -> "支付密码错误".equals(toast()));
        assertFalse(requests().toString().contains("/api/order-info/pay"));
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        GoPayActivity pay = open();
        serve("api/order-info/pay", THIRD);
        serve("api/order-info/get-alipayOrder-sign", "{\"success\":true,\"orderInfoStr\":\"app_id=1&biz_content=x\"}");
        pay.findViewById(R.id.ll_al).performClick();
        View button = pay.findViewById(R.id.activity_goPay_tv_confirm);
        button.performClick();
        waitUntil(() -> "支付失败".equals(toast()));
        // The Alipay sign request carries the split from THIRD, with the zero parts written to two
        // decimals.
        assertTrue(requests().toString().contains("/api/order-info/get-alipayOrder-sign\torderId=21&thirdPay=52.80&walletPay=0.00&incomePay=0.00"));
        // After the failure the confirm button is back in the theme colour and no activity has
        // been started.
        assertEquals(pay.getResources().getColor(R.color.themeColor), ((ColorDrawable) button.getBackground()).getColor());
        assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
    }

    /** Confirms with WeChat picked; the app asks the backend for the WeChat order and hands it to the WeChat SDK. */
    void payWithWeChat(GoPayActivity pay) throws Exception {
        serve("api/order-info/pay", THIRD);
        serve("api/wxpay/app-weixinOrder-pay", "{\"success\":true,\"outTradeNo\":\"T21\",\"prepayId\":\"p\",\"packageStr\":\"Sign=WXPay\","
                + "\"nonceStr\":\"n\",\"timestamp\":\"1\",\"paySign\":\"s\"}");
        // Cleared first so the wait below sees this call's order and not one left by an earlier
        // payWithWeChat in the same test.
        MyApplication.getInstance().payInfo = null;
        pay.findViewById(R.id.activity_goPay_tv_confirm).performClick();
        waitUntil(() -> MyApplication.getInstance().payInfo != null);
        assertTrue(requests().toString().contains("/api/wxpay/app-weixinOrder-pay\torderId=21&thirdPay=52.80"));
    }

    /**
     * No WeChat app here: the test answers as WeChat does, with an Intent the WeChat SDK's own MMessageActV2 makes
     * (the PayResp bundle, WeChat's token and the checksum), sent from WeChat's package to the app's WXPayEntryActivity.
     */
    static WXPayEntryActivity weChatAnswers(int errCode) {
        MyApplication app = MyApplication.getInstance();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = bundle;
        // Only getPackageName is overridden, so the Intent the SDK builds names WeChat's package
        // as the sender while everything else goes through the app context.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(weChat, args));
        // The started activity is recorded on the application's shadow rather than launched, so it
        // is read back here and built by hand.
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), name(answer));
        // The entry activity is built with the answer Intent, so it reads the PayResp; the callers
        // expect it to be finishing right away.
        return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
    }

    @Test
    public void weChatCancelKeepsTheCashierAndOkOpensPaySuccess() throws Exception {
        GoPayActivity pay = open();
        View button = pay.findViewById(R.id.activity_goPay_tv_confirm);
        // ll_login is the row the WeChat tests tick before confirming.
        pay.findViewById(R.id.ll_login).performClick();
        payWithWeChat(pay);
        // While WeChat's answer is pending, the confirm button is grey.
        assertEquals(pay.getResources().getColor(R.color.colorGray), ((ColorDrawable) button.getBackground()).getColor());
        assertTrue(weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        // A user cancel turns the button back to the theme colour and leaves the cashier open with
        // nothing started, so the second attempt below runs on the same screen.
        waitUntil(() -> pay.getResources().getColor(R.color.themeColor) == ((ColorDrawable) button.getBackground()).getColor());
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());

        payWithWeChat(pay);
        assertTrue(weChatAnswers(BaseResp.ErrCode.ERR_OK).isFinishing());
        Intent next = nextStarted();
        assertEquals(PaySuccessActivity.class.getName(), name(next));
        assertEquals(21, next.getIntExtra("orderId", 0));
    }

    @Test
    public void weChatOkForAJoiningPackageOpensRegisterSuccess() throws Exception {
        // With cart type 1 on the cashier, a successful WeChat payment opens
        // RegisterSuccessActivity with type 2 instead of PaySuccessActivity.
        GoPayActivity pay = open(1);
        pay.findViewById(R.id.ll_login).performClick();
        payWithWeChat(pay);
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        Intent next = nextStarted();
        assertEquals(RegisterSuccessActivity.class.getName(), name(next));
        assertEquals(2, next.getIntExtra("type", 0));
    }
}
