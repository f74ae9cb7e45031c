/*
 * Checks the two pages of PromoteImageTextActivity. The article page loads articleText/page with
 * start 1 and length 10, and copying puts on the clipboard a share text with the article path and
 * the user's 8 as shareId. Tapping an article opens ArticleTextDetailActivity, which loads the
 * content into a WebView. The image page, reached by setting the ViewPager to item 1, lists "全部"
 * and then the top categories, asks with categoryId 0 at first and reloads with the id of the
 * category tapped.
 */
package com.welleno.haohuoyanxuan.team;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.ui.store.activity.ArticleTextDetailActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.PromoteImageTextActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promotion materials, articles (shared as text to paste) and image sets by category. */
public class MaterialTest extends TeamBase {

    @Test
    public void articleIsSharedAndRead() throws Exception {
        owner(3);
        serve("api/articleText/page", "{\"success\":true,\"list\":[{\"id\":7,\"title\":\"春季好物\",\"createTimeStr\":\"03-01\",\"views\":12}]}");
        PromoteImageTextActivity page = open(to(PromoteImageTextActivity.class));
        String screen = waitShown(page, "春季好物");
        // The view count 12 is shown as "12次" next to the share button.
        assertTrue(screen, screen.contains("推广素材|") && screen.contains("春季好物|03-01|12次|分享|"));
        assertEquals("start=1&length=10", sent("api/articleText/page"));

        click(page.findViewById(R.id.rl_share));
        tap(popup(), "复制链接");
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text holds the article path with the owner's 8 as shareId, inside brackets.
        assertTrue(clip.getText().toString(), clip.getText().toString().contains("【articleText/7?shareId=8】"));
        assertEquals("复制成功，可以发给朋友们了。", toast());

        click(page.findViewById(R.id.ll_layout));
        Intent next = nextStarted();
        // The detail screen requests the article when it opens, so the reply is served before
        // open.
        serve("api/articleText/detail", "{\"success\":true,\"articleText\":{\"id\":7,\"content\":\"<p>正文</p>\"}}");
        ArticleTextDetailActivity detail = open(next);
        WebView web = detail.findViewById(R.id.wv_content);
        waitUntil(() -> shadowOf(web).getLastLoadData() != null);
        // Only the start is compared, since more may be appended after the content.
        assertTrue(shadowOf(web).getLastLoadData().data.startsWith("<p>正文</p>"));
        assertEquals("id=7", sent("api/articleText/detail"));
    }

    @Test
    public void imageSetsAreFilteredByCategory() throws Exception {
        owner(3);
        serve("api/category/list-top", "{\"success\":true,\"topList\":[{\"id\":5,\"name\":\"服装\"}]}");
        serve("api/article-img/page", "{\"success\":true,\"list\":[{\"id\":1,\"content\":\"九宫格\",\"picList\":[\"a.png\",\"b.png\"]}]}");
        PromoteImageTextActivity page = open(to(PromoteImageTextActivity.class));
        ((ViewPager) page.findViewById(R.id.e_myorder_viewpager19)).setCurrentItem(1);
        String screen = waitShown(page, "九宫格");
        assertTrue(screen, screen.contains("全部|服装|九宫格|"));
        assertEquals("categoryId=0&start=1&length=10", sent("api/article-img/page"));

        // The reply is swapped before tapping, so the reload returns a different set, and the wait
        // holds until the old set has gone.
        serve("api/article-img/page", "{\"success\":true,\"list\":[{\"id\":2,\"content\":\"新款\"}]}");
        tap(page.getWindow().getDecorView(), "服装");
        waitUntil(() -> shownTall(page).contains("新款") && !shownTall(page).contains("九宫格"));
        // The reload sends the tapped category's id 5 and starts again from 1.
        assertEquals("categoryId=5&start=1&length=10", sent("api/article-img/page"));
    }
}
