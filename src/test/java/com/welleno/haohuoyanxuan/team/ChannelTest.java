/*
 * Checks ShareChannelUsersActivity, which loads list-subAccount when it opens. It renders each
 * user's fields, shows the info of a failed reply as a toast, and shows a notice when the list is
 * empty.
 */
package com.welleno.haohuoyanxuan.team;

import com.welleno.haohuoyanxuan.ui.mine.activity.ShareChannelUsersActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The users of my share channel. */
public class ChannelTest extends TeamBase {

    @Test
    public void listsChannelUsersWithTheirSpending() throws Exception {
        owner(3);
        // prevOrderPrice 12.5 shows as ¥12.5, while weekConsume 0 and the monthly figure, which is
        // absent from the reply, both show as ¥0.00.
        serve("api/subAccount/list-subAccount", "{\"success\":true,\"list\":[{\"nickname\":\"小李\",\"levelName\":\"会员\",\"serial\":\"S31\","
                + "\"phone\":\"13800000000\",\"receiveName\":\"李雷\",\"address\":\"北京\",\"payTime\":\"05-01\",\"prevOrderPrice\":12.5,\"weekConsume\":0}]}");
        ShareChannelUsersActivity page = open(to(ShareChannelUsersActivity.class));
        String screen = waitShown(page, "小李");
        assertTrue(screen, screen.contains("分享渠道用户列表|小李|会员|编号:S31|手机|13800000000|收货人|李雷|地址|北京|"
                + "最后消费|05-01|上一单|¥12.5|本周消费|¥0.00|本月消费|¥0.00|"));
        // The loading text must be gone once the list has been rendered.
        assertTrue(screen, !screen.contains("加载中"));
    }

    @Test
    public void refusalIsToldAndEmptyListNoticed() throws Exception {
        owner(3);
        serve("api/subAccount/list-subAccount", "{\"success\":false,\"info\":\"无权查看\"}");
        open(to(ShareChannelUsersActivity.class));
        waitUntil(() -> "无权查看".equals(toast()));

        // The reply is replaced before the second open, so the new screen loads the empty list.
        serve("api/subAccount/list-subAccount", "{\"success\":true,\"list\":[]}");
        ShareChannelUsersActivity page = open(to(ShareChannelUsersActivity.class));
        waitShown(page, "您没有分享渠道用户|");
    }
}
