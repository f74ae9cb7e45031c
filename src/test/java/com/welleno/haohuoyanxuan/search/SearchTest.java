/*
 * Exercises SearchViewActivity, where a search starts from hot words, history, name tips or the
 * typed box. It also exercises SearchActivity, which shows the results and reloads them on
 * sorting, filtering and paging. openSearchView waits for the two hot words of HOT and results
 * waits for a named product, so each test acts only after the first reply is shown. The tests
 * check the extras of the Intent the app starts and the request line the results screen sent.
 */
package com.welleno.haohuoyanxuan.search;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.home.activity.SearchActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.SearchViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search from hot words, history, tips or typed text, then sort, filter and page the results. */
public class SearchTest extends SearchBase {

    /**
     * Hot-word reply with two fixed hot words, colorTag 1 then 0, and a history list filled in
     * through %s. An empty argument gives no history.
     */
    static final String HOT = "{\"success\":true,\"historyList\":[%s],\"list\":[{\"name\":\"坚果\",\"colorTag\":1},{\"name\":\"牛奶\",\"colorTag\":0}]}";

    SearchViewActivity openSearchView() throws Exception {
        SearchViewActivity view = Robolectric.buildActivity(SearchViewActivity.class,
                new Intent(MyApplication.getInstance(), SearchViewActivity.class)).setup().get();
        RecyclerView hot = view.findViewById(R.id.rv_hot);
        // HOT has two hot words, so two rows mark the first reply as applied.
        waitUntil(() -> hot.getChildCount() == 2);
        return view;
    }

    SearchActivity results(Intent intent, String shown) throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        waitUntil(() -> texts(search.findViewById(R.id.activity_search_rv_product)).contains(shown));
        return search;
    }

    @Test
    public void hotWordOpensResults() throws Exception {
        // User id 7 is expected back as userId in the search request.
        login(7, 0f);
        serve("api/hotKeyword/list-hotKeyword", String.format(HOT, "{\"name\":\"茶叶\"}"));
        serve("api/product/search-first", products(false, "坚果礼盒", "碧根果"));
        SearchViewActivity view = openSearchView();
        assertTrue(texts(view.findViewById(R.id.rl_history)).contains("茶叶"));
        TextView red = ((RecyclerView) view.findViewById(R.id.rv_hot)).getChildAt(0).findViewById(R.id.tv_name);
        TextView grey = ((RecyclerView) view.findViewById(R.id.rv_hot)).getChildAt(1).findViewById(R.id.tv_name);
        // colorTag 1 is shown in red and colorTag 0 in grey.
        assertEquals(Color.parseColor("#BF2A23"), red.getCurrentTextColor());
        assertEquals(Color.parseColor("#949494"), grey.getCurrentTextColor());
        red.performClick();

        Intent next = nextStarted();
        // A hot word starts the search with keywordType 0, while tips and typed text give 1.
        assertEquals(0, next.getIntExtra("keywordType", -1));
        SearchActivity search = results(next, "碧根果");
        assertTrue(texts(search.findViewById(R.id.activity_search_rv_product)).contains("坚果礼盒"));
        String line = last("api/product/search-first");
        // The first page goes to search-first, with the hot word as the name.
        assertTrue(line, line.contains("name=坚果&") && line.contains("userId=7&keywordType=0"));
    }

    @Test
    public void clearingHistoryReloadsWithoutIt() throws Exception {
        login(7, 0f);
        serve("api/hotKeyword/list-hotKeyword", String.format(HOT, "{\"name\":\"茶叶\"}"));
        SearchViewActivity view = openSearchView();
        serve("api/hotKeyword/del-history", "{\"success\":true}");
        // Served again before the tap so the reload after deleting returns no history, which hides
        // the history block.
        serve("api/hotKeyword/list-hotKeyword", String.format(HOT, ""));
        view.findViewById(R.id.rl_del_history).performClick();
        waitUntil(() -> view.findViewById(R.id.rl_history).getVisibility() == View.GONE);
        assertEquals("删除成功", toast());
        assertTrue(last("api/hotKeyword/del-history").contains("userId=7"));
    }

    @Test
    public void tipsAreTheMatchingNamePartsShortestFirst() throws Exception {
        serve("api/hotKeyword/list-hotKeyword", String.format(HOT, ""));
        // The tips expected below are the parts of these names that contain 茶, once each, shortest
        // first. That gives 红茶 from 红茶 500g, then 龙井茶, then 明前龙井茶 from inside the parentheses.
        serve("api/product/search", products(false, "龙井茶 (明前龙井茶)", "红茶 500g", "龙井茶"));
        SearchViewActivity view = openSearchView();
        EditText box = view.findViewById(R.id.et_search);
        box.setText("茶");
        box.performClick();
        RecyclerView tips = view.findViewById(R.id.rv_tips);
        waitUntil(() -> tips.getChildCount() == 3);
        assertEquals(Arrays.asList("红茶", "龙井茶", "明前龙井茶"), texts(tips));
        // The tips query sends the typed text as name with length=10.
        assertTrue(last("api/product/search").contains("name=茶&") && last("api/product/search").contains("length=10"));
        tips.getChildAt(1).findViewById(R.id.tv_name).performClick();
        Intent next = nextStarted();
        assertEquals("龙井茶", next.getStringExtra("search"));
        // A tip starts the search with keywordType 1.
        assertEquals(1, next.getIntExtra("keywordType", -1));
    }

    @Test
    public void emptyKeywordSearchesEverythingAndEmptyResultShowsNotice() throws Exception {
        serve("api/hotKeyword/list-hotKeyword", String.format(HOT, ""));
        serve("api/product/search-first", products(false));
        SearchViewActivity view = openSearchView();
        EditText box = view.findViewById(R.id.et_search);
        box.performClick();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = nextStarted();
        assertEquals("", next.getStringExtra("search"));
        // An empty box still starts the results screen with an empty search, and no tips query is
        // sent.
        assertTrue(calls("api/product/search").isEmpty());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        View empty = search.findViewById(R.id.activity_search_ll_emptyPage);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        String line = last("api/product/search-first");
        // The empty name is sent as name=, with userId 0 since this test logs no one in, and
        // keywordType 1.
        assertTrue(line, line.contains("name=&") && line.contains("userId=0&keywordType=1"));
    }

    @Test
    public void sortFilterAndNextPage() throws Exception {
        serve("api/category/list-top", "{\"success\":true,\"topList\":[{\"id\":1,\"name\":\"食品\"},{\"id\":2,\"name\":\"酒水\"}]}");
        // First page of six products with hasNextPage true, so reaching the end asks for another
        // page.
        serve("api/product/search-first", products(true, "一", "二", "三", "四", "五", "六"));
        Intent intent = new Intent(MyApplication.getInstance(), SearchActivity.class)
                .putExtra("search", "茶").putExtra("keywordType", 1);
        SearchActivity search = results(intent, "一");
        // The filter categories load once with the screen, and the popup's chips below come from
        // this reply.
        waitUntil(() -> calls("api/category/list-top").size() == 1);
        RecyclerView list = search.findViewById(R.id.activity_search_rv_product);

        serve("api/product/search", products(false, "七"));
        // Scrolling past the end loads the next page from api/product/search with start=2,
        // appended after the first six.
        list.scrollBy(0, 10000);
        waitUntil(() -> texts(list).contains("七"));
        // header, seven products and the no-more footer (view type 3)
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals(3, list.getAdapter().getItemViewType(8));
        assertTrue(last("api/product/search").contains("start=2"));

        serve("api/product/search", products(false, "低价茶"));
        list.scrollToPosition(0);
        waitUntil(() -> list.findViewById(R.id.ll_orderField3) != null);
        // The first tap on the orderField 3 header sorts ascending and restarts at start=1,
        // replacing the list rather than appending to it.
        list.findViewById(R.id.ll_orderField3).performClick();
        waitUntil(() -> texts(list).contains("低价茶"));
        String line = last("api/product/search");
        assertTrue(line, line.contains("orderField=3&orderBy=asc") && line.contains("start=1") && !texts(list).contains("一"));
        // A second tap on the same header flips to descending. This is the third search call
        // overall.
        list.findViewById(R.id.ll_orderField3).performClick();
        waitUntil(() -> calls("api/product/search").size() == 3);
        assertTrue(last("api/product/search").contains("orderBy=desc"));

        list.findViewById(R.id.ll_filter).performClick();
        PopupWindow pop = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        View content = pop.getContentView();
        ((TextView) content.findViewById(R.id.tv_minPrice)).setText("10");
        ((TextView) content.findViewById(R.id.tv_maxPrice)).setText("50");
        RecyclerView chips = content.findViewById(R.id.recyclerView);
        waitUntil(() -> chips.getChildCount() == 2);
        // Chip 1 is the second top category, id 2, which is sent as productTypeId.
        chips.getChildAt(1).findViewById(R.id.tv_name).performClick();
        content.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> calls("api/product/search").size() == 4);
        line = last("api/product/search");
        // Confirming keeps the current sort, restarts at page 1 and closes the popup.
        assertTrue(line, line.contains("minPrice=10&maxPrice=50&orderField=3&orderBy=desc&productTypeId=2") && line.contains("start=1"));
        assertTrue(!pop.isShowing());
    }
}
