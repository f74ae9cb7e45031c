/*
 * Checks the bonus pool screen and the pages it opens, all fed from the single POOL reply. open()
 * saves six level names and a level-2 user, serves the pool, and waits for the current-month row,
 * so each test starts from a loaded screen. The month list, the banner of reward conditions and
 * the month reward page each read different fields of POOL. Every expected text can therefore be
 * traced back to a field of POOL.
 */
package com.welleno.haohuoyanxuan.coupon;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.HhUserLevel;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.ui.mine.activity.MoneyPoolActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.MyMoneyPoolActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.AllotActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bonus pool, a month's rewards and the reward conditions. */
public class MoneyPoolTest extends BackendTest {
    /**
     * jackpotViewMonth is the current month and becomes row 0 of the month list, and the list
     * entries follow from row 1. The two allotList entries differ in isNeedChild, which picks
     * between showing consume and score progress and showing team-size progress.
     */
    static final String POOL = "{\"success\":true,\"income\":12.345,\"prevMonthIncome\":1234.99,\"jackpotIncome\":-1234.5,"
            + "\"score\":50,\"consume\":300,\"childCount\":2,"
            + "\"jackpotViewMonth\":{\"sumIncome\":5,\"createTimeYearMonth\":\"2024-06\",\"isWait\":0},"
            + "\"list\":[{\"sumIncome\":8,\"isWait\":0,\"prevCreateTime\":\"2024-05-31\",\"prevCreateTimeYearMonth\":\"2024-05\",\"jackpotId\":4}],"
            + "\"allotList\":[{\"name\":\"职称奖\",\"remark\":\"r1\",\"isNeedChild\":0,\"consume\":200,\"score\":80,\"childCount\":0},"
            + "{\"name\":\"团队奖\",\"remark\":\"r2\",\"isNeedChild\":1,\"consume\":0,\"score\":0,\"childCount\":5}]}";

    MoneyPoolActivity open() throws Exception {
        // The levels the first launch saves.
        ArrayList<HhUserLevel> levels = new ArrayList<>();
        // Levels are named by their index, so the user's level id 2 shows as level name 2, and
        // indexes 1 to 5 appear on the level scale.
        for (int i = 0; i < 6; i++) {
            HhUserLevel level = new HhUserLevel();
            level.setName("等级" + i);
            levels.add(level);
        }
        MyApplication.getInstance().saveLevels(levels);
        User user = login(3, 2);
        // This levelName is what the month reward page shows as the user's level.
        user.setLevelName("店主");
        MyApplication.getInstance().saveUserInfo(user);
        serve("api/jackpot/get-jackpot", POOL);
        MoneyPoolActivity activity = Robolectric.buildActivity(MoneyPoolActivity.class).setup().get();
        waitUntil(() -> shown(activity).contains("2024-06|+5元|"));
        return activity;
    }

    @Test
    public void poolAndAMonthsRewards() throws Exception {
        MoneyPoolActivity activity = open();
        // Advances the main looper by two seconds so that work posted for the pool header has run
        // before the texts are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        String shown = shown(activity);
        // jackpotIncome -1234.5 shows as a minus cell followed by six zero-padded digit cells,
        // 0,0,1,2,3,4, with the fraction dropped. prevMonthIncome 1234.99 likewise shows as 1234
        // with no decimals.
        assertTrue(shown, shown.contains("-|0|0|1|2|3|4|上月奖金池:¥1234元|等级1|等级2|等级3|等级4|等级5|"));
        // income 12.345 is shown with two decimals as 12.34, while the month page below shows the
        // raw 12.345.
        assertTrue(shown, shown.contains("累计收益 :¥12.34|2024-06|+5元|2024-05-31|+8元|"));

        serve("api/income/list-jackpot-income", "{\"success\":true,\"spend\":300,\"score\":50,\"list\":[{\"jackpotTypeStr\":\"团队奖\","
                + "\"income\":8,\"jackpotType\":5,\"jackpotChildCount\":5}]}");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Row 1 is the first past month. Its click passes that month's text as the time extra, and
        // the page queries with the row's jackpotId 4.
        list.getChildAt(1).findViewById(R.id.rl_all).performClick();
        Intent next = nextStarted();
        assertEquals("2024-05", next.getStringExtra("time"));
        MyMoneyPoolActivity month = Robolectric.buildActivity(MyMoneyPoolActivity.class, next).setup().get();
        assertEquals("jackpotId=4", sent("api/income/list-jackpot-income"));
        // The team reward line adds a condition built from jackpotChildCount 5. Consumption 300
        // and score 50 come from spend and score in this reply.
        waitUntil(() -> shown(month).contains("2024-05奖励|规则|店主|12.345元|消费：|300|积分：|50|团队奖|+8元|创业人数大于5人|"));
    }

    @Test
    public void waitingMonthHasNoHeaderTotals() throws Exception {
        MoneyPoolActivity activity = open();
        // Row 0, the current month, uses a different endpoint from past months and sends no
        // jackpotId.
        serve("api/jackpot/list-jackpotViewMonth", "{\"success\":true,\"list\":[{\"jackpotTypeStr\":\"职称奖\",\"income\":5}]}");
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.rl_all).performClick();
        MyMoneyPoolActivity month = Robolectric.buildActivity(MyMoneyPoolActivity.class, nextStarted()).setup().get();
        // Only that this request went out is checked here, not its body.
        sent("api/jackpot/list-jackpotViewMonth");
        waitUntil(() -> shown(month).contains("2024-06奖励|") && shown(month).contains("职称奖|+5元|"));
        // The current month's page hides the header block that holds the consumption and score
        // totals.
        assertEquals(View.GONE, month.findViewById(R.id.ll_head_bottom).getVisibility());
    }

    @Test
    public void rewardConditionsShowProgress() throws Exception {
        MoneyPoolActivity activity = open();
        // The banner's first child is the ViewPager that holds one page per allotList entry.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        // The first condition page compares the user's consume 300 against the required 200, and
        // the score 50 against the required 80.
        waitUntil(() -> shown(pager).contains("职称奖 : |职称奖：300/200 积分奖：50/80|"));
        pager.getChildAt(0).performClick();
        AllotActivity allot = Robolectric.buildActivity(AllotActivity.class, nextStarted()).setup().get();
        // Each condition is prefixed with the user's level name. The team entry has isNeedChild 1,
        // so it shows the top-level childCount 2 against its required childCount 5 instead of
        // consume and score.
        waitUntil(() -> shown(allot).contains("职称奖|r1|等级2职称奖:300/200|等级2积分奖:50/80|团队奖|r2|团队创业用户数2/5|"));
    }
}
