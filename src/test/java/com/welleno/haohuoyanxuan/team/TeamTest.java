package com.welleno.haohuoyanxuan.team;

import android.content.Intent;
import android.webkit.WebView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.ui.mine.activity.TeamTreeActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.TeamDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My team, its tree page, and a member's team opened from the tree. */
public class TeamTest extends TeamBase {

    @Test
    public void myTeamShowsCountsAndParentThenTreeOpensMembersTeam() throws Exception {
        owner(3);
        serve("api/user/my-team", "{\"success\":true,\"user\":{\"id\":8,\"nickname\":\"tester\",\"serial\":\"S8\",\"levelName\":\"店主\"},"
                + "\"parentUser\":{\"id\":2,\"nickname\":\"上级\",\"serial\":\"S2\",\"levelId\":4},"
                + "\"allCount\":15,\"cyCount\":1,\"dzCount\":2,\"zgCount\":3,\"ggCount\":4,\"zjCount\":5}");
        TeamDetailActivity team = open(to(TeamDetailActivity.class));
        String screen = waitShown(team, "上级");
        assertTrue(screen, screen.contains("我的团队|tester|店主|S8||团队总人数|15|L1|1|L2|2|L3|3|L4|4|L5|5|我的推荐人|上级|L3|S2|团队树|"));
        assertEquals("userId=8", sent("api/user/my-team"));

        click(team.findViewById(R.id.tv_teamTree));
        TeamTreeActivity tree = open(nextStarted());
        WebView web = tree.findViewById(R.id.wb_webView);
        assertEquals("https://api.shop.example/teamTree?userId=8", shadowOf(web).getLastLoadedUrl());
        ((TeamTreeActivity.CallMethod) shadowOf(web).getJavascriptInterface("hhyx")).url("5", "小王");
        Intent member = nextStarted();
        serve("api/user/my-team", "{\"success\":true,\"user\":{\"id\":5,\"nickname\":\"小王\",\"score\":30},\"allCount\":0}");
        TeamDetailActivity other = open(member);
        screen = waitShown(other, "积分:30");
        assertTrue(screen, screen.contains("小王的团队|小王|") && !screen.contains("团队树"));
        assertEquals("userId=5", sent("api/user/my-team"));
    }
}
