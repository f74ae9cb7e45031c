/*
 * Checks screens that show server text or links. The about page and the points rules render the
 * HTML value from a params reply, and the supplier page builds its entry link and copies it to the
 * clipboard. The page helper reads what Robolectric's WebView shadow last loaded, so the tests
 * poll it until the expected text appears.
 */
package com.welleno.haohuoyanxuan.profile;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.mine.activity.AboutUsActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.ApplyActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.SettingActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.DocAcitivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About us, rule documents, the supplier application page. */
public class DocTest extends ProfileCase {

    /**
     * Returns the data of the last recorded loadData call, or an empty string before anything
     * loaded, so waits can call contains without a null check.
     */
    private static String page(WebView view) {
        return shadowOf(view).getLastLoadData() == null ? "" : shadowOf(view).getLastLoadData().data;
    }

    @Test
    public void aboutUs() throws Exception {
        serve("api/params/aboutUs", "{\"success\":true,\"params\":{\"value\":\"<p>We sell tea</p>\"}}");
        click(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.rl_about_us);
        AboutUsActivity about = openNext();
        assertEquals("关于我们", text(about, R.id.top_tv_title));
        WebView content = about.findViewById(R.id.wv_content);
        // The reply's fragment is expected inside a body element, so the wait matches the whole
        // wrapped string.
        waitUntil(() -> page(content).contains("<body><p>We sell tea</p></body>"));
        assertTrue(last("api/params/aboutUs").contains("type=5&name=about"));
    }

    /** MyPointActivity's Intent: the points rules. */
    @Test
    public void ruleDocument() throws Exception {
        serve("api/params/rule-doc", "{\"success\":true,\"params\":{\"value\":\"<p>1 point per yuan</p>\"}}");
        // Type 3 selects the points rules, matching the title checked next and the type=3 sent to
        // rule-doc.
        DocAcitivity doc = open(new Intent(MyApplication.getInstance(), DocAcitivity.class).putExtra("type", 3));
        assertEquals("积分规则", text(doc, R.id.top_tv_title));
        waitUntil(() -> doc.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertTrue(page(doc.findViewById(R.id.tv_doc)).contains("1 point per yuan"));
        assertTrue(last("api/params/rule-doc").contains("type=3"));
    }

    @Test
    public void supplierApplication() throws Exception {
        // pcUrl is a relative path. The link shown and copied is that path appended to the app's
        // API base address, as the two checks below expect.
        serve("api/params/getSupplierImg", "{\"success\":true,\"pcUrl\":\"supplier/join\",\"supplierImg\":\"http://127.0.0.1:1/s.png\"}");
        click(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.rl_apply);
        ApplyActivity apply = openNext();
        waitUntil(() -> apply.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals("入驻地址：http://api.shop.example/supplier/join", text(apply, R.id.tv_link));
        // Tapping the link row is expected to put the full URL on the clipboard.
        click(apply, R.id.ll_goUrl);
        ClipboardManager clipboard = (ClipboardManager) apply.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://api.shop.example/supplier/join", clipboard.getText().toString());
    }
}
