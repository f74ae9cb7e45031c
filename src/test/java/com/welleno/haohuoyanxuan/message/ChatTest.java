/*
 * Checks that the Mine tab's customer-service cell opens the chat screen carrying the user's
 * visitor info. Also checks that a guest tapping chat on the home tab gets a toast and no new
 * screen. The logged-in test then builds the chat screen from that Intent to show it sets up.
 */
package com.welleno.haohuoyanxuan.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.views.BaseChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Customer-service chat from the Mine tab and the home tab. */
public class ChatTest extends BackendTest {

    @Test
    public void mineTabOpensChat() throws Exception {
        login(7, 1);
        MessageTest.income();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_tab_5).performClick();
        RecyclerView grid = main.findViewById(R.id.rv_mine);
        View cell = null;
        // Keeps the last cell whose name matches. If none matches, cell stays null and the click
        // below throws.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_name);
            cell = "联系客服".equals(name.getText().toString()) ? grid.getChildAt(i) : cell;
        }
        cell.findViewById(R.id.rl_all).performClick();
        Intent chat = nextStarted();
        assertEquals(BaseChatActivity.class.getName(), name(chat));
        // The nickname is read from the serializable visitor-info extra and must be tester.
        assertEquals("tester", ((VisitorInfo) chat.getSerializableExtra(IntentBuilder.EXTRA_VISITOR_INFO)).getNickName());
        assertEquals(View.GONE, main.findViewById(R.id.rl_wait).getVisibility());
        Robolectric.buildActivity(BaseChatActivity.class, chat).setup();
    }

    @Test
    public void guestOnHomeTabIsAskedToLogIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.chat).performClick();
        assertEquals("登陆后才能使用聊天功能", toast());
        // A guest must start no activity at all, so the next started activity is null.
        assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
    }
}
