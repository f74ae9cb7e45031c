/*
 * Checks MyProfitActivity in two modes: the owner's income with its spending and pending pages,
 * and with openType 1 the supplier's recommendation rewards. Replies are built from records and
 * RECORD, and the screen's texts are awaited with waitShown. The page helper switches the inner
 * pager so the pending page shows.
 */
package com.welleno.haohuoyanxuan.store;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.ui.store.activity.MyProfitActivity;

import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;

/** Income, spending and pending income, and the supplier's recommendation rewards. */
public class IncomeTest extends StoreBase {

    /**
     * One record of a list reply. The placeholders are title, remark and an unquoted income
     * number.
     */
    static final String RECORD = "{\"titleStr\":\"%s\",\"remark\":\"%s\",\"createTime\":\"2019-05-01\","
            + "\"createTimeYearMonth\":\"2019-05\",\"income\":%s}";

    /**
     * extra is spliced right after success, so it must begin with a comma; an empty extra adds
     * nothing.
     */
    static String records(String extra, String record) {
        return "{\"success\":true" + extra + ",\"list\":[" + record + "]}";
    }

    /**
     * Switches the pager without a smooth scroll, so the target page becomes current at once.
     */
    static void page(MyProfitActivity profit, int page) {
        ((ViewPager) profit.findViewById(R.id.e_myorder_viewpager2)).setCurrentItem(page, false);
    }

    @Test
    public void ownerSeesIncomeSpendingAndPending() throws Exception {
        owner(2);
        serve("api/income/list-add-income", records(",\"user\":{\"income\":88.50}", String.format(RECORD, "消费提成", "订单A1", "12.50")));
        serve("api/income/list-sub-income", records(",\"user\":{\"income\":88.50}", String.format(RECORD, "提现", "银行卡", "-20")));
        serve("api/incomeRecord/list-wait-income", records(",\"income\":30", String.format(RECORD, "待定提成", "订单B2", "30")));
        // As the hub's "我的收益" row opens it.
        MyProfitActivity profit = open(to(MyProfitActivity.class));
        // The available total ¥88.50 comes from the user income in the income replies.
        waitShown(profit, "我的收益|可用收益|待定收益|提现申请|申请记录|可用收益|¥88.50|全部|支出收益|筛选|消费提成:|订单A1|2019-05|¥12.50|");
        // The first page of each list is requested with pageSize 10.
        assertEquals("pageNo=1&pageSize=10", sent("api/income/list-add-income"));
        assertEquals("pageNo=1&pageSize=10", sent("api/income/list-sub-income"));

        click(profit.findViewById(R.id.rl_more));
        click((View) popupText("售后").getParent());
        // Choosing 售后 in the popup reloads income with type=8.
        assertEquals("type=8&pageNo=1&pageSize=10", sent("api/income/list-add-income"));
        waitShown(profit, "售后|支出收益|");

        page(profit, 1);
        waitShown(profit, "待定收益|¥30|待定提成:|订单B2|2019-05-01|¥30|");
    }

    @Test
    public void supplierSeesRecommendationRewards() throws Exception {
        User user = owner(2);
        // The available reward shown, ¥66, comes from the saved user's recomIncome, not from the
        // reply, whose income is 0.
        user.setRecomIncome(new BigDecimal("66"));
        MyApplication.getInstance().saveUserInfo(user);
        serve("api/income/list-add-recomIncome", records(",\"income\":0", String.format(RECORD, "推荐供应商", "供应商C", "6")));
        serve("api/incomeRecord/list-wait-recomIncome", records(",\"income\":9", String.format(RECORD, "推荐供应商", "供应商D", "9")));
        // As the hub's supplier row opens it.
        MyProfitActivity profit = open(to(MyProfitActivity.class).putExtra("openType", 1));
        waitShown(profit, "供应商推荐奖|可用推荐奖|待定推荐奖|提现申请|申请记录|可用推荐奖|¥66|推荐供应商:|供应商C|");
        sent("api/incomeRecord/list-wait-recomIncome");
        page(profit, 1);
        waitShown(profit, "待定推荐奖|¥9|推荐供应商:|供应商D|");
    }
}
