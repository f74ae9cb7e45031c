/*
 * Drives the withdraw page of MyProfitActivity, reached with IncomeTest.page(profit, 2), through
 * its checks. A saved real name is required, an empty amount is refused, a card must be chosen
 * through MyBankActivity, and the weekly count from get-withdrawCount is compared with the served
 * limit. withdrawPage sets up the common start, and withdraw types an amount and confirms. A
 * successful add-withdraw saves the user from the reply and opens WithdrawSuccessActivity, and its
 * result brings the records list back on the income screen.
 */
package com.welleno.haohuoyanxuan.store;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.bean.UserBank;
import com.welleno.haohuoyanxuan.ui.mine.activity.AuthenticationActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.MyBankActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.MyProfitActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.WithdrawSuccessActivity;

import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdraw income to a bank card, the checks on the way, and the withdrawal records. */
public class WithdrawTest extends StoreBase {

    /** The income screen of a verified owner with 500 to withdraw, on its withdraw page. */
    MyProfitActivity withdrawPage(int withdrawnThisWeek) throws Exception {
        // The saved name lets the page stay open; without it, as withdrawNeedsRealName shows, the
        // page sends the user to authentication and finishes.
        User user = owner(2);
        user.setName("张三");
        user.setIncome(new BigDecimal("500"));
        MyApplication.getInstance().saveUserInfo(user);
        // Each test injects its own weekly count; 3 reaches the limit in
        // weeklyCountLimitsWithdrawals.
        serve("api/withdraw/get-withdrawCount", "{\"success\":true,\"count\":" + withdrawnThisWeek + "}");
        // The tax 0.006 is the rate the page shows and applies, and weekFlag with week 3 goes with
        // the three-per-week toast.
        serve("api/params/params-withdraw", "{\"success\":true,\"params\":[\"10\",\"1000\",\"5000\",\"0\",\"0\",\"3\",\"<p>每周三次</p>\"],"
                + "\"tax\":0.006,\"weekFlag\":true,\"week\":3}");
        MyProfitActivity profit = open(to(MyProfitActivity.class));
        IncomeTest.page(profit, 2);
        // Waiting for both the balance and the rate makes sure the served replies have been
        // applied before any amount is typed.
        waitShown(profit, "可提现金额500.00,全部提现|");
        waitShown(profit, "0.006|");
        return profit;
    }

    static void withdraw(MyProfitActivity profit, String amount) {
        ((EditText) profit.findViewById(R.id.et_num)).setText(amount);
        click(profit.findViewById(R.id.tv_confirm));
    }

    @Test
    public void withdrawToChosenCardThenSeeRecords() throws Exception {
        MyProfitActivity profit = withdrawPage(0);
        withdraw(profit, "100");
        // The real amount is worked out on confirm even though the card check then refuses: 100 −
        // 100 × 0.006 = 99.4.
        assertEquals("99.4", ((TextView) profit.findViewById(R.id.tv_realMoney)).getText().toString());
        assertEquals("请先选择银行卡", toast());

        click(profit.findViewById(R.id.ll_choose));
        Intent choose = nextStarted();
        assertEquals(MyBankActivity.class.getName(), name(choose));
        assertTrue(choose.getBooleanExtra("isSelect", false));
        UserBank card = new UserBank();
        card.setId(3);
        card.setBankNumberStr("**** 1234");
        // As the bank-card list returns the card tapped.
        shadowOf(profit).receiveResult(choose, 9, new Intent().putExtra("data", card));
        waitShown(profit, "**** 1234|");

        // The reply's user has income 400, which is 500 minus the 100 withdrawn.
        serve("api/withdraw/add-withdraw", "{\"success\":true,\"user\":{\"id\":8,\"name\":\"张三\",\"income\":400}}");
        serve("api/withdraw/list", "{\"success\":true,\"list\":[{\"money\":100,\"tax\":0.60,\"factMoney\":99.40,"
                + "\"stateStr\":\"审核中\",\"createTime\":\"2019-05-02\"}]}");
        withdraw(profit, "100");
        // bankId 3 is the id of the card handed back through the result.
        assertEquals("bankId=3&money=100", sent("api/withdraw/add-withdraw"));
        Intent done = nextStarted();
        WithdrawSuccessActivity success = open(done);
        // The income saved locally now comes from the user in the reply, not from a local
        // subtraction.
        assertEquals(new BigDecimal("400"), MyApplication.getInstance().readLoginUser().getIncome());
        click(success.findViewById(R.id.activity_paySuccess_rtv_backDetail));
        // The success screen's result is handed back to the income screen by hand, after which the
        // screen shows the records list.
        shadowOf(profit).receiveResult(done, shadowOf(success).getResultCode(), null);
        // One record shows the requested 100, the tax 0.6 and the 99.4 actually received.
        waitShown(profit, "申请金额： ¥100|税率： ¥0.6|实际到账金额： ¥99.4|2019-05-02|审核中|");
    }

    @Test
    public void amountsTheCodeRefuses() throws Exception {
        MyProfitActivity profit = withdrawPage(0);
        // An empty amount is refused before a card is even asked for.
        withdraw(profit, "");
        assertEquals("提现金额小于等于10元，不能提现", toast());

        click(profit.findViewById(R.id.ll_choose));
        Intent choose = nextStarted();
        UserBank card = new UserBank();
        card.setId(3);
        shadowOf(profit).receiveResult(choose, 9, new Intent().putExtra("data", card));
        // Here the refusal comes from the server: the failed reply's info is shown in a toast.
        serve("api/withdraw/add-withdraw", "{\"success\":false,\"info\":\"可提现金额不足\"}");
        withdraw(profit, "900");
        waitUntil(() -> "可提现金额不足".equals(toast()));
    }

    @Test
    public void weeklyCountLimitsWithdrawals() throws Exception {
        // A count of 3 already equals the weekly limit, so this withdrawal is refused with the
        // limit toast.
        MyProfitActivity profit = withdrawPage(3);
        withdraw(profit, "100");
        assertEquals("每周提现次数仅限3次", toast());
    }

    @Test
    public void withdrawNeedsRealName() throws Exception {
        owner(2);
        MyProfitActivity profit = open(to(MyProfitActivity.class));
        IncomeTest.page(profit, 2);
        assertEquals("提现需要先进行实名认证", toast());
        assertEquals(AuthenticationActivity.class.getName(), name(nextStarted()));
        // Without a saved name, the page finishes itself after sending the user to authentication.
        assertTrue(profit.isFinishing());
    }

    @Test
    public void supplierSeesRecommendationWithdrawalsOrNone() throws Exception {
        owner(2);
        serve("api/withdraw/list-recom", "{\"success\":true,\"list\":[]}");
        // openType 1 makes page 3 list recommendation withdrawals; an empty list shows the
        // no-records text.
        MyProfitActivity profit = open(to(MyProfitActivity.class).putExtra("openType", 1));
        IncomeTest.page(profit, 3);
        sent("api/withdraw/list-recom");
        waitShown(profit, "没有提现记录~~|");
    }
}
