/*
 * Opens the feedback list as a logged-in user, checks its single served row and first page
 * request, then follows its button to the suggestion form. Both tests start from form(). They
 * check that the form trims text, limits entries to 100 characters and refuses an empty entry.
 */
package com.welleno.haohuoyanxuan.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.ui.mine.activity.SuggestionActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.SuggestionListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The feedback list, and sending a suggestion. */
public class FeedbackTest extends BackendTest {

    /**
     * Returns the form built from the Intent the list's button started, after checking the list
     * loaded one row. That row has state 1, shown as read, and the list asked for page 1 of 10.
     */
    SuggestionActivity form() throws Exception {
        login(7, 1);
        serve("api/userSuggest/list", "{\"success\":true,\"list\":[{\"state\":1,\"name\":\"tester\",\"phone\":\"13800000000\","
                + "\"content\":\"发货太慢\",\"createTimeStr\":\"2024-05-01\"}]}");
        SuggestionListActivity list = Robolectric.buildActivity(SuggestionListActivity.class).setup().get();
        final RecyclerView rv = list.findViewById(R.id.rv_suggestion);
        waitUntil(() -> rv.getChildCount() == 1);
        assertEquals("发货太慢", MessageTest.text(list, R.id.tv_content));
        assertEquals("已读", MessageTest.text(list, R.id.tv_state));
        // get(0) must be the list fetch, so it has to be the first request the screen sends.
        assertTrue(requests().get(0).contains("start=1&length=10"));
        list.findViewById(R.id.tv_confirm).performClick();
        Intent next = nextStarted();
        return Robolectric.buildActivity(SuggestionActivity.class, next).setup().get();
    }

    @Test
    public void listThenSendSuggestion() throws Exception {
        SuggestionActivity form = form();
        serve("api/userSuggest/add-userSuggest", "{\"success\":true}");
        ((EditText) form.findViewById(R.id.et_content)).setText("  希望多些水果  ");
        // The text is 10 characters, counting two spaces on each side, so 100 minus 10 leaves 90
        // in the tip.
        assertEquals("还可以输入90字", MessageTest.text(form, R.id.tv_tips));
        form.findViewById(R.id.tv_save).performClick();
        waitUntil(form::isFinishing);
        assertEquals("反馈意见成功", toast());
        // The recorded content is followed directly by a tab, so only the trimmed text was sent.
        assertTrue(requests().stream().anyMatch(r -> r.contains("add-userSuggest\tcontent=希望多些水果\t")));
    }

    @Test
    public void emptyOrTooLongSuggestionIsNotSent() throws Exception {
        SuggestionActivity form = form();
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写反馈信息", toast());
        ((EditText) form.findViewById(R.id.et_content)).setText(new String(new char[101]).replace('\0', 'a'));
        // 101 characters is one over the limit. The tip switches to the over-limit message, and
        // saving repeats it as a toast without finishing or sending.
        assertEquals("超出字数限制", MessageTest.text(form, R.id.tv_tips));
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("超出字数限制", toast());
        assertFalse(form.isFinishing());
        assertFalse(requests().stream().anyMatch(r -> r.contains("add-userSuggest")));
    }
}
