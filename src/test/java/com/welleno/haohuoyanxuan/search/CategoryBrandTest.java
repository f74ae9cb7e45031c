/*
 * Follows two ways into the search results. On the category tab of MainActivity, picking a parent
 * reloads its children and a child opens SearchActivity with its id. A banner brand URL opens
 * BrandTypeActivity on its brand page. Each Intent the app starts is handed to a freshly built
 * SearchActivity, whose search request is checked for the chosen category or brand id.
 */
package com.welleno.haohuoyanxuan.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.SearchActivity;
import com.welleno.haohuoyanxuan.ui.type.BrandTypeActivity;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Browse categories on tab 1, and brands from a banner link, into the search results. */
public class CategoryBrandTest extends SearchBase {

    /**
     * Child-category reply with one child holding one grandchild. The placeholders are child id,
     * child name, grandchild id and grandchild name.
     */
    static final String CHILD = "{\"success\":true,\"list\":[{\"id\":%d,\"name\":\"%s\",\"children\":[{\"id\":%d,\"name\":\"%s\"}]}]}";

    @Test
    public void categoryTabOpensResultsOfTheChosenChild() throws Exception {
        serve("api/category/list-top", "{\"success\":true,\"topList\":[{\"id\":1,\"name\":\"食品\"},{\"id\":2,\"name\":\"酒水\"}]}");
        serve("api/category/list-child", String.format(CHILD, 11, "零食", 111, "坚果"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // bottom_tab_2 selects the second tab, index 1 of the main pager.
        main.findViewById(R.id.bottom_tab_2).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_vp)).getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.top_rl_back).getVisibility());
        RecyclerView parents = main.findViewById(R.id.rv_parent);
        RecyclerView children = main.findViewById(R.id.rv_child);
        waitUntil(() -> texts(children).contains("坚果"));
        // The child row's title and its grandchild both appear in the child list, in that order.
        assertEquals(Arrays.asList("零食", "坚果"), texts(children));
        // The first parent, id 1, is loaded without a tap.
        assertTrue(last("api/category/list-child").contains("categoryId=1"));

        // Served again before the tap so the second parent's children differ from the first
        // parent's.
        serve("api/category/list-child", String.format(CHILD, 21, "白酒", 211, "酱香"));
        parents.getChildAt(1).findViewById(R.id.tv_title).performClick();
        waitUntil(() -> texts(children).contains("酱香"));
        assertTrue(last("api/category/list-child").contains("categoryId=2"));
        // Child 1 is the grandchild row. Its all area starts the search with the grandchild id
        // 211.
        children.getChildAt(1).findViewById(R.id.ll_all).performClick();
        Intent next = nextStarted();
        assertEquals(211, next.getIntExtra("productTypeId", -1));

        serve("api/product/search", products(false, "茅台"));
        Robolectric.buildActivity(SearchActivity.class, next).setup();
        waitUntil(() -> last("api/product/search").contains("productTypeId=211"));

        // The main screen's own search box starts a search with the typed text as the search
        // extra.
        EditText box = main.findViewById(R.id.et_search);
        box.setText("米酒");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("米酒", nextStarted().getStringExtra("search"));
    }

    @Test
    public void brandLinkOpensBrandTabAndResultsOfTheBrand() throws Exception {
        serve("api/brand/list", "{\"success\":true,\"list\":[{\"name\":\"进口品牌\",\"brandList\":[{\"id\":5,\"name\":\"雀巢\"},"
                + "{\"id\":6,\"name\":\"费列罗\"}]},{\"name\":\"待上新\",\"brandList\":null}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A URL ending in #/brand is routed to the brand screen.
        ProjectUtils.urlEvenBus(host, "https://shop.example/#/brand");
        Intent next = nextStarted();
        assertEquals(BrandTypeActivity.class.getName(), name(next));

        BrandTypeActivity brands = Robolectric.buildActivity(BrandTypeActivity.class, next).setup().get();
        // The brand link opens the pager on page 1.
        assertEquals(1, ((ViewPager) brands.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView grid = brands.findViewById(R.id.activity_brand_rv_brand);
        waitUntil(() -> texts(grid).contains("待上新"));
        // Group names and brands share one grid. A group whose brandList is null shows only its
        // name.
        assertEquals(Arrays.asList("进口品牌", "雀巢", "费列罗", "待上新"), texts(grid));
        // Child 2 is 费列罗 with id 6, so its picture starts the search with brandId=6.
        grid.getChildAt(2).findViewById(R.id.iv_productPic).performClick();
        next = nextStarted();

        serve("api/product/search", products(false, "巧克力"));
        Robolectric.buildActivity(SearchActivity.class, next).setup();
        waitUntil(() -> last("api/product/search").contains("brandId=6"));

        brands.findViewById(R.id.top_rl_back).performClick();
        assertTrue(brands.isFinishing());
    }
}
