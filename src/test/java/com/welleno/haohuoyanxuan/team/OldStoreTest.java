package com.welleno.haohuoyanxuan.team;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.ui.store.activity.GroupListActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.MyGroupActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.MyVisitorsActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.StoreSettingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The old store home's screens, opened by their Intents: settings, visitors, team lists. */
public class OldStoreTest extends TeamBase {

    @Test
    public void storeSettingsNeedEveryFieldThenSave() throws Exception {
        owner(3);
        // Adds the store fields to the user saved at login and saves again, so the settings screen
        // opens with three of the four fields filled in.
        User user = MyApplication.getInstance().readLoginUser();
        user.setStoreName("小店");
        user.setStoreRemark("好货");
        user.setStoreShareTitle("来逛逛");
        MyApplication.getInstance().saveUserInfo(user);
        serve("api/user/mod-storeInfo", "{\"success\":true}");
        StoreSettingActivity settings = open(to(StoreSettingActivity.class));
        click(settings.findViewById(R.id.tv_save));
        assertEquals("请输入分享内容", toast());
        assertTrue(requests().isEmpty());

        ((EditText) settings.findViewById(R.id.et_input)).setText("全场包邮");
        click(settings.findViewById(R.id.tv_save));
        // The three saved fields come back unchanged, followed by the typed content.
        assertEquals("storeName=小店&storeRemark=好货&storeShareTitle=来逛逛&storeShareContent=全场包邮", sent("api/user/mod-storeInfo"));
        // The screen closes only after the reply, so the success toast is checked after it
        // finishes.
        waitUntil(settings::isFinishing);
        assertEquals("修改成功", toast());
    }

    /** A day that goes on over the next page stays one group under one day row. */
    @Test
    public void visitorsByDayContinueOnTheNextPage() throws Exception {
        owner(3);
        // Page 1 holds a single day, 05-01, with two visitors.
        serve("api/userVisit/list-userVisit", "{\"success\":true,\"allCount\":\"30\",\"currentCount\":\"5\",\"list\":[" + day("A1", "A2") + "]}");
        MyVisitorsActivity page = open(to(MyVisitorsActivity.class));
        String screen = waitShown(page, "A2");
        // The day row shows the short date and the visitor count, followed by one row per visitor
        // with time and visits.
        assertTrue(screen, screen.contains("我的访客|累计访客|30|本月访客|5|05-01|访客2人|A1|10:00 3次|A2|10:00 3次|"));
        assertEquals("addressId=0&length=10&start=1", sent("api/userVisit/list-userVisit"));

        serve("api/userVisit/list-userVisit", "{\"success\":true,\"allCount\":\"30\",\"currentCount\":\"5\",\"list\":[" + day("A3") + "]}");
        // A 200 px window keeps the list short, so scrolling 2000 px reaches its end and asks for
        // page 2.
        layOut(window(page), 200);
        ((RecyclerView) page.findViewById(R.id.recycleView16)).scrollBy(0, 2000);
        // Page 2 continues the same createTimeDay, so A3 joins the existing day group, whose count
        // goes from 2 to 3, rather than starting a second day row.
        screen = waitShown(page, "A3");
        assertEquals("addressId=0&length=10&start=2", sent("api/userVisit/list-userVisit"));
        assertTrue(screen, screen.contains("|05-01|访客3人|A1|10:00 3次|A2|10:00 3次|A3|10:00 3次|"));
    }

    /**
     * Builds one day entry of the visitor reply, with one visit of 3 at 10:00 per name and commas
     * only between them; day("A1", "A2") gives two visitors.
     */
    private static String day(String... names) {
        StringBuilder visits = new StringBuilder();
        for (String name : names) {
            visits.append(visits.length() == 0 ? "" : ",").append("{\"userName\":\"").append(name)
                    .append("\",\"maxCreateTimeStr\":\"10:00\",\"userVisitCount\":3}");
        }
        return "{\"createTimeDay\":\"2024-05-01\",\"createTimeDayStr\":\"05-01\",\"userVisits\":[" + visits + "]}";
    }

    @Test
    public void teamSummaryLeadsToStoreListsByPeriod() throws Exception {
        owner(3);
        serve("api/team/index", "{\"success\":true,\"totalNumber\":\"9\",\"totalScore\":12.5,\"storeScore\":3,\"huobi\":7,"
                + "\"parentUser\":{\"name\":\"王店长\",\"phone\":\"138\",\"levelName\":\"金牌\"},"
                + "\"childVo\":{\"coreCount\":1,\"poineerCount\":2,\"vipCount\":3,\"stadCount\":0,\"totalCount\":6},"
                + "\"grandChildVo\":{\"poineerCount\":1,\"vipCount\":1,\"stadCount\":1,\"totalCount\":3}}");
        MyGroupActivity group = open(to(MyGroupActivity.class));
        String screen = waitShown(group, "王店长");
        // Money is shown with two decimals: 12.5 becomes ¥12.50 and 3 becomes ¥3.00.
        assertTrue(screen, screen.contains("王店长|(138)|金牌|团队人数|9|货币|7|团队收益|¥12.50|店铺收益|¥3.00|"));
        // The second-level counts have no coreCount, so that column shows 0 ahead of 1|1|1|3.
        assertTrue(screen, screen.contains("|1|2|3|0|6|") && screen.contains("|0|1|1|1|3|"));

        // All three list replies are served before the tap, because the list screen fetches them
        // as it opens.
        serve("api/team/my-team", "{\"success\":true,\"totalScore\":20,\"storeScore\":5.5}");
        serve("api/team/my-child-team", "{\"success\":true,\"list\":[{\"name\":\"直推店\",\"phone\":\"139\",\"levelName\":\"先锋\","
                + "\"historyScore\":8.5,\"customerNumber\":4,\"subNumber\":2,\"storeOpenTimeStr\":\"2024-01-01\"}]}");
        serve("api/team/my-grand-child-team", "{\"success\":true,\"list\":[{\"name\":\"二级店\",\"parentName\":\"直推店\"}]}");
        click(group.findViewById(R.id.tv_group_detail));
        GroupListActivity lists = open(nextStarted());
        screen = waitShown(lists, "二级店");
        assertTrue(screen, screen.contains("今日|近7日|近30日|全部|团队收益|¥20.00|我的店铺收益|¥5.50|直推店铺|二级店铺|"));
        assertTrue(screen, screen.contains("直推店|(139)|先锋|会员:4人|直推数2家|2024-01-01|8.50|"));
        // Fields missing from the second-level reply show as "(null)", an empty level name and
        // "null" members.
        assertTrue(screen, screen.contains("二级店|(null)||会员:null人|上级:直推店|"));
        // Checked in the raw log, undecoded, to pin the order of the first child-list query's
        // parameters.
        assertTrue(requests().toString(), requests().toString().contains("/api/team/my-child-team\tstart=1&length=10&dateType=0"));
    }
}
