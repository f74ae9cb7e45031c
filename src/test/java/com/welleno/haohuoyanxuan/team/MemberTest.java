package com.welleno.haohuoyanxuan.team;

import android.content.Intent;
import android.widget.EditText;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.ui.store.activity.MyVipUserActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.MyVipUserDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My VIP members, searched by name, and one member's visits. */
public class MemberTest extends TeamBase {

    @Test
    public void searchMembersThenOpenOnesVisits() throws Exception {
        owner(3);
        serve("api/user/list-myMembers", "{\"success\":true,\"total\":2,\"list\":[{\"id\":31,\"nickname\":\"张三\",\"lastLoginTimeStr\":\"01-02\"},{\"id\":32,\"nickname\":\"李四\"}]}");
        MyVipUserActivity list = open(to(MyVipUserActivity.class));
        // Waiting for the second name shows that the whole reply has been bound, not just the
        // first row.
        String screen = waitShown(list, "李四");
        assertTrue(screen, screen.contains("我的会员|") && screen.contains("会员总数|2|张三|01-02|"));
        // The first load asks for page 1, 50 per page, with an empty nickname filter.
        assertEquals("length=50&start=1&nickname=", sent("api/user/list-myMembers"));

        // Written before the search, so the reload triggered by the tap gets only the one matching
        // member.
        serve("api/user/list-myMembers", "{\"success\":true,\"total\":1,\"list\":[{\"id\":31,\"nickname\":\"张三\"}]}");
        ((EditText) list.findViewById(R.id.et_search)).setText("张");
        click(list.findViewById(R.id.tv_search));
        // The search is done once the second member is gone; sent then reads the latest call's
        // query.
        waitUntil(() -> !shownTall(list).contains("李四"));
        assertEquals("length=50&start=1&nickname=张", sent("api/user/list-myMembers"));

        // findViewById returns the first row's ll_all, which is member 31, so the Intent must
        // carry that id.
        click(list.findViewById(R.id.ll_all));
        Intent next = nextStarted();
        assertEquals(31, next.getIntExtra("id", 0));
        serve("api/user/list-visitRecord", "{\"success\":true,\"visitUser\":{\"nickname\":\"张三\"},"
                + "\"list\":[{\"content\":\"看了 面霜\",\"createTime\":\"01-03 10:00\",\"visitCount\":4}]}");
        // The visit reply is served before the screen opens, because the screen fetches it as it
        // starts.
        MyVipUserDetailActivity detail = open(next);
        screen = waitShown(detail, "面霜");
        assertTrue(screen, screen.contains("会员详情|张三|看了 面霜|01-03 10:00|访问|4|次|"));
        // The detail pages 15 at a time and names the member as visitId.
        assertEquals("visitId=31&length=15&start=1", sent("api/user/list-visitRecord"));
    }

    @Test
    public void noMembersShowsNotice() throws Exception {
        owner(3);
        serve("api/user/list-myMembers", "{\"success\":true,\"total\":0,\"list\":[]}");
        MyVipUserActivity list = open(to(MyVipUserActivity.class));
        // An empty list shows the notice under a total of 0.
        String screen = waitShown(list, "暂无数据");
        assertTrue(screen, screen.contains("会员总数|0|暂无数据|"));
    }
}
