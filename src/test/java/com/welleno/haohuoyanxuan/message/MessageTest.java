/*
 * Covers the message centre end to end against served replies. The main screen's badges come from
 * the count endpoint; tapping a row starts a type's list, which sends read-all for that type;
 * tapping a message starts its detail, fetched by id. Each next screen is rebuilt from the intent
 * the previous one started, and each reply is served before that screen is set up. Other tests
 * reuse the text helper, and the type-title fallback for empty titles is checked separately from
 * the empty-list notice.
 */
package com.welleno.haohuoyanxuan.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.network.IncomePercentResponse;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.message.activity.MessageActivity;
import com.welleno.haohuoyanxuan.ui.message.activity.MessageDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message centre on tab 3, a type's list, read all, and a message's detail. */
public class MessageTest extends BackendTest {

    /**
     * Format arguments in order: id, type, state, title, and the content wrapped in a paragraph
     * tag. In these tests state 0 shows the unread mark and state 1 hides it. An empty title makes
     * the screens show the type's name instead, e.g. type 1 gives 订单消息, type 2 gives 团队收益消息 and
     * type 3 gives 积分消息.
     */
    static final String MSG = "{\"id\":%d,\"type\":%d,\"state\":%d,\"title\":\"%s\",\"content\":\"<p>%s</p>\",\"createTimeStr\":\"2024-05-01\"}";

    /** The income figures the home tab reads for a level-1 member. */
    static void income() {
        // Keyed by the member level as a float; the 1f entry is the level-1 figure that has to be
        // saved before MainActivity is set up.
        HashMap<Float, IncomePercentResponse> income = new HashMap<>();
        income.put(1f, new IncomePercentResponse());
        MyApplication.getInstance().saveIncome(income);
    }

    @Test
    public void countsListReadAllAndDetail() throws Exception {
        login(7, 1);
        income();
        // orderCount 2 and teamCount 0 drive the two badges checked below: the first must read "2"
        // and the second must be INVISIBLE.
        serve("api/userMessage/userMessage-count", "{\"success\":true,\"orderCount\":2,\"teamCount\":0,\"sysCount\":1,\"scoreCount\":0}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_tab_4).performClick();
        final TextView orders = main.findViewById(R.id.privateChat_tv_count1);
        // The badge is polled rather than read at once because the count reply is handled in the
        // background.
        waitUntil(() -> "2".equals(orders.getText().toString()));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.privateChat_tv_count2).getVisibility());

        main.findViewById(R.id.rl_system_message).performClick();
        Intent intent = nextStarted();
        // The system-message row starts the list with type 0; that same type is later sent with
        // read-all.
        assertEquals(0, intent.getIntExtra("type", -1));
        // Both replies are served before the list is built, since its setup sends the list
        // request; the message has state 0, so its unread mark should show.
        serve("api/userMessage/list-userMessage", "{\"success\":true,\"list\":[" + String.format(MSG, 5, 0, 0, "系统升级", "今晚维护") + "]}");
        serve("api/userMessage/readall-userMessage", "{\"success\":true}");
        final MessageActivity list = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        final RecyclerView rv = list.findViewById(R.id.message_rv_list);
        // One bound child means the single served message has been laid out.
        waitUntil(() -> rv.getChildCount() == 1);
        assertEquals("系统升级", text(list, R.id.message_title_tv));
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.message_tv_isread).getVisibility());

        list.findViewById(R.id.tv_read).performClick();
        // Read-all sends the type from the intent, 0 here. Its reply changes nothing checked, so
        // the test waits on the logged request instead.
        waitUntil(() -> requests().stream().anyMatch(r -> r.contains("readall-userMessage\ttype=0")));

        rv.getChildAt(0).performClick();
        intent = nextStarted();
        // The detail reply has the same id and title but state 1. The screen asks for it by the id
        // 5 that the clicked row put on its intent.
        serve("api/userMessage/detail-userMessage", "{\"success\":true,\"userMessage\":" + String.format(MSG, 5, 0, 1, "系统升级", "今晚维护") + "}");
        final MessageDetailsActivity detail = Robolectric.buildActivity(MessageDetailsActivity.class, intent).setup().get();
        waitUntil(() -> text(detail, R.id.message_details_title).equals("系统升级"));
        assertTrue(requests().stream().anyMatch(r -> r.contains("detail-userMessage\tid=5")));
        // Checked with contains because the served content is wrapped in a paragraph tag, so the
        // shown text need not equal the words exactly.
        assertTrue(text(detail, R.id.message_details_content).contains("今晚维护"));
    }

    @Test
    public void otherTypesUseTheirTypeTitle() throws Exception {
        // An empty title, type 1 and state 1: the row must fall back to the type's name and hide
        // the unread mark.
        serve("api/userMessage/list-userMessage", "{\"success\":true,\"list\":[" + String.format(MSG, 6, 1, 1, "", "已发货") + "]}");
        final MessageActivity list = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        final RecyclerView rv = list.findViewById(R.id.message_rv_list);
        waitUntil(() -> rv.getChildCount() == 1);
        assertEquals("订单消息", text(list, R.id.message_title_tv));
        assertEquals(View.GONE, list.findViewById(R.id.message_tv_isread).getVisibility());

        serve("api/userMessage/detail-userMessage", "{\"success\":true,\"userMessage\":" + String.format(MSG, 8, 2, 1, "", "收益到账") + "}");
        final MessageDetailsActivity detail = Robolectric.buildActivity(MessageDetailsActivity.class,
                new Intent().putExtra("id", 8)).setup().get();
        // A type-2 message with an empty title: the detail screen must fall back to the type's
        // name too.
        waitUntil(() -> text(detail, R.id.message_details_title).equals("团队收益消息"));
    }

    @Test
    public void emptyTypeShowsNoticeWithoutReadAll() throws Exception {
        serve("api/userMessage/list-userMessage", "{\"success\":true,\"list\":[]}");
        final MessageActivity list = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        // An empty list reply turns on ll_empty; the screen's own title comes from type 3 in the
        // intent.
        waitUntil(() -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("积分消息", text(list, R.id.top_tv_title));
        assertEquals("暂无数据", text(list, R.id.tv_empty));
        // With nothing listed, the read-all button is hidden, so no read-all is offered.
        assertEquals(View.GONE, list.findViewById(R.id.tv_read).getVisibility());
    }
}
