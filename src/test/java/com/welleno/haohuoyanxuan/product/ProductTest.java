/*
 * Opens the product detail page from a productId Intent with a stubbed api/product/detail reply,
 * then checks what the page shows and what it starts. openProduct builds that reply from the
 * shared PRODUCT fields plus an optional JSON tail, opens GoodDetailActivity for id 7 and waits
 * for the name Tea, so each test begins on a loaded page held in page. Login is set before
 * openProduct where needed: the spec and favourite tests log in, the sharing tests use
 * loginWithSerial so links carry serial S1, and the share-refusal test stays logged out.
 */
package com.welleno.haohuoyanxuan.product;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodMaterialActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product page with its three pages and spec choice, favourites, sharing. */
public class ProductTest extends ScreenTest {

    /**
     * Fields shared by every served product, written as a JSON fragment without braces so it can
     * be spliced into a product object after other fields and a comma.
     */
    static final String PRODUCT = "\"price\":80,\"rateFee\":0,\"buyLimit\":0,\"isNegativeSal\":0,\"stock\":5,\"isShelves\":1,"
            + "\"isShopSpree\":0,\"adjustEvaluate\":98,\"showSaleCount\":3,\"showCollectCount\":4,\"unit\":\"box\","
            + "\"content\":\"<p>leaf</p>\",\"firstPicFullPath\":\"http://127.0.0.1:1/a.png\"";

    GoodDetailActivity page;

    /**
     * more is spliced in just before the reply's closing brace, so it must be empty or start with
     * a comma.
     */
    void openProduct(String more) throws Exception {
        serve("api/product/detail", "{\"success\":true,\"product\":{\"id\":7,\"name\":\"Tea\",\"priceSale\":59,\"showPriceSale\":59,"
                + "\"stockTitle\":\"5\"," + PRODUCT + "},\"picList\":[\"http://127.0.0.1:1/a.png\"],\"lables\":[{\"name\":\"A\"}],"
                + "\"incomeType\":0,\"feactureIncome\":1.005,\"evaluateList\":[]" + more + "}");
        // Kept in the page field so tests can read the page's viewPager and productId directly.
        page = open(new Intent(MyApplication.getInstance(), GoodDetailActivity.class).putExtra("productId", 7));
        waitUntil(() -> withText(page, "Tea") != null);
    }

    @Test
    public void viewProductWithMaterialAndReviews() throws Exception {
        serve("api/article-img/list", "{\"success\":true,\"list\":[{\"id\":3,\"content\":\"Brewing notes\",\"picList\":[]}]}");
        serve("api/product/list-evaluate", "{\"success\":true,\"list\":[{\"userName\":\"Ann\",\"content\":\"Fresh leaves\"}]}");
        openProduct("");
        assertNotNull(withText(page, "59"));
        // feactureIncome 1.005 is expected to appear as ¥1.01, rounded to two decimals.
        assertEquals("¥1.01", text(page, R.id.good_index_nologin_tv_earnings));
        // The material tab lists the served article, and tapping its text starts
        // GoodMaterialActivity with the article id 3.
        page.findViewById(R.id.tv_material).performClick();
        tap(window(page), "Brewing notes");
        Intent material = shadowOf(page).getNextStartedActivity();
        assertEquals(3, material.getIntExtra("id", 0));
        GoodMaterialActivity back = open(material);
        back.findViewById(R.id.activity_goodmaterial_tv_examine).performClick();
        // The material page's result is handed back by hand because Robolectric does not deliver
        // activity results itself; the product page then shows its first tab again.
        shadowOf(page).receiveResult(material, shadowOf(back).getResultCode(), null);
        assertEquals(0, page.viewPager.getCurrentItem());
        page.findViewById(R.id.tv_eva).performClick();
        waitUntil(() -> withText(page, "Fresh leaves") != null);
        // Material articles are fetched for product 7 with start=1 and length=8.
        assertTrue(String.join("\n", requests()).contains("/api/article-img/list\tstart=1&length=8&productId=7"));
    }

    @Test
    public void choosingASpecLoadsThatProduct() throws Exception {
        login(1, 2f);
        serve("api/spec/product-spec", "{\"success\":true,\"productId\":8,\"product\":{\"id\":8,\"name\":\"Tea B\",\"priceSale\":61,"
                + "\"showPriceSale\":61,\"stockTitle\":\"9\"," + PRODUCT + "}}");
        // The spec block marks Red (id 11) as selected among Red and Blue; choosing Blue sends
        // specOneId=12, with specTwoId=0 as no second spec is served.
        openProduct(",\"specOne\":{\"selectedId\":11,\"selectedName\":\"Red\",\"name\":\"Colour\","
                + "\"specItemOptionList\":[{\"id\":11,\"name\":\"Red\"},{\"id\":12,\"name\":\"Blue\"}]}");
        page.findViewById(R.id.fragment_good_rl_spec).performClick();
        View pop = popup();
        tap(pop, "Blue");
        waitUntil(() -> withText(pop, "¥61") != null);
        pop.findViewById(R.id.rl_close).performClick();
        // The spec reply's productId 8 replaces the page's productId once the popup closes, and
        // the detail is requested again for it.
        assertEquals(8, page.productId);
        waitUntil(() -> String.join("\n", requests()).contains("productId=8&userId=1&isNormal=true"));
        assertTrue(String.join("\n", requests()).contains("specOneId=12&specTwoId=0&userId=1"));
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        login(1, 2f);
        serve("api/collect/add-product", "{\"success\":true}");
        serve("api/collect/del-product", "{\"success\":true}");
        openProduct("");
        page.findViewById(R.id.fragment_good_ll_collect).performClick();
        // showCollectCount is 4, so adding a favourite is expected to show 5 and removing it shows
        // 4 again.
        waitUntil(() -> withText(page, "收藏: 5人") != null);
        page.findViewById(R.id.fragment_good_ll_collect).performClick();
        waitUntil(() -> withText(page, "收藏: 4人") != null);
        assertTrue(String.join("\n", requests()).contains("/api/collect/del-product\tproductId=7"));
    }

    @Test
    public void shareToWeChatFriends() throws Exception {
        loginWithSerial(2f);
        serve("api/product/new-proShare", "{\"success\":true,\"shareCode\":\"C9\"}");
        openProduct("");
        page.findViewById(R.id.rl_share).performClick();
        popup().findViewById(R.id.tv_wxhy).performClick();
        waitUntil(() -> ShareAction.getLastShare() != null && ShareAction.getLastShare().getMedia() instanceof UMWeb
                && ((UMWeb) ShareAction.getLastShare().getMedia()).getUrl().contains("C9"));
        UMWeb web = (UMWeb) ShareAction.getLastShare().getMedia();
        // A WeChat friends share is expected to use shareType=10, with the reply's shareCode C9
        // and the user's serial S1 in the link.
        assertEquals("http://share.mall.example/#/detailProduct/shareProduct?shareCode=C9&shareSerial=S1&shareType=10", web.getUrl());
        // The title joins the price 59, 元 and the name; the description is the label A with a
        // leading space.
        assertEquals("59元 Tea", web.getTitle());
        assertEquals(" A", web.getDescription());
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShare().getPlatform());
    }

    @Test
    public void posterAndCopiedLinkCarryTheShareCode() throws Exception {
        loginWithSerial(2f);
        serve("api/product/new-proShare", "{\"success\":true,\"shareCode\":\"C9\"}");
        openProduct("");
        page.findViewById(R.id.rl_code).performClick();
        // The poster popup shows the user's serial as the invite code and has a drawable set in
        // iv_code.
        waitUntil(() -> withText(popup(), "邀请码：S1") != null);
        assertNotNull(((ImageView) popup().findViewById(R.id.iv_code)).getDrawable());
        page.findViewById(R.id.rl_share).performClick();
        popup().findViewById(R.id.tv_copy).performClick();
        waitUntil(() -> "复制成功，可以发给朋友们了。".equals(toast()));
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with shareType=43 instead of the WeChat share's 10.
        assertTrue(clip.getText().toString().endsWith("shareCode=C9&shareSerial=S1&shareType=43"));
    }

    @Test
    public void shareNeedsALoggedInUser() throws Exception {
        openProduct("");
        page.findViewById(R.id.rl_share).performClick();
        // No user is logged in here, so the share tap is refused with a toast.
        assertEquals("未登录用户不能分享", toast());
    }

    @Test
    public void productTheServerRefusesShowsItsReason() throws Exception {
        serve("api/product/detail", "{\"success\":false,\"info\":\"商品已下架\"}");
        page = open(new Intent(MyApplication.getInstance(), GoodDetailActivity.class).putExtra("productId", 7));
        waitUntil(() -> "商品已下架".equals(toast()));
        // For a refused product the server's info text is toasted and the loading view stays
        // shown.
        assertTrue(page.findViewById(R.id.view_loading).isShown());
    }
}
