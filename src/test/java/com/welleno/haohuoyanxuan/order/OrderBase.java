/*
 * Shared base of the order tests, built on BackendTest. It holds JSON builders for an order item
 * and an order detail reply, and a lookup of the request log by path. It also runs a photo pick
 * that ends in a delivered activity result and opens the detail screen for order 5, waiting until
 * it renders. Subclasses serve replies, drive screens through these helpers, then read the logged
 * lines back to check what was sent; settle covers replies whose handling can't be waited on.
 */
package com.welleno.haohuoyanxuan.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.shopping.activity.OrderDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the order tests: the request log by path, replies, photos and the order detail screen. */
abstract class OrderBase extends BackendTest {

    /**
     * The one argument is the item id; the other fields are fixed, e.g. price 20 and quantity 1,
     * so a one-item order totals 20.
     */
    static final String ITEM = "{\"id\":%d,\"productId\":3,\"productName\":\"Tea\",\"productPic\":\"http://127.0.0.1:1/t.png\","
            + "\"optionStrs\":\"box\",\"price\":20,\"quantity\":1,\"isRefund\":0,\"evaluateRate\":5,\"refundId\":0}";

    /** The last logged request to this path (method, path, query, body), or null. */
    String request(String path) throws Exception {
        // Later matches overwrite earlier ones, so a path requested twice yields its latest line.
        String last = null;
        for (String line : requests()) {
            // Field 1 is the path. Matching by suffix means a short suffix such as "list" matches
            // any path ending that way, so tests pass a longer one, like "refund/list", when two
            // paths could match.
            if (line.split("\t")[1].endsWith(path)) {
                last = line;
            }
        }
        return last;
    }

    static int rows(Activity activity, int id) {
        // Counts the bound children, i.e. the rows laid out, not the adapter's full item count.
        return ((RecyclerView) activity.findViewById(id)).getChildCount();
    }

    /**
     * Taps the add-photo cell, picks 我的相册 on the sheet and hands back a photo as the album app
     * would, with permissions granted.
     */
    void pickPhoto(Activity activity, RecyclerView grid) throws Exception {
        // The camera and storage permissions are granted first so that the cell opens the source
        // sheet; EvalTest leaves them out and gets the permission screen instead.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The add-photo cell is the last child, so this also works once photos have been added
        // before it.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_productPic).performClick();
        withText(dialog(), "我的相册").performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The file holds three bytes, enough for the upload to send some content.
        File photo = tmp.newFile("p.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Delivering RESULT_OK with the file's URI as the data makes the activity handle it as the
        // album's reply; the tests then wait for the resulting upload.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Runs the main looper for a while, for replies whose handling shows nothing. */
    static void settle() throws InterruptedException {
        // 50 rounds of idling, each followed by a 10 ms sleep, give background replies at least
        // half a second to post back.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    static String detail(int state, boolean canConfirm) {
        // totalPrice 20 plus freight 6 gives payPrice 26. state and canConfirm decide which action
        // buttons show, and the only item is ITEM with id 50.
        return "{\"success\":true,\"orderInfo\":{\"id\":5,\"orderNumber\":\"N5\",\"state\":" + state + ",\"stateStr\":\"S" + state
                + "\",\"orderType\":0,\"isOpenStore\":0,\"isCloseRefund\":0,\"couponId\":0,\"payWay\":1,\"canConfirm\":" + canConfirm
                + ",\"receiveName\":\"Ann\",\"receivePhone\":\"138\",\"receiveAddress\":\"Road 1\",\"totalPrice\":20,"
                + "\"freight\":6,\"payPrice\":26,\"createTime\":\"2024-05-01\"},\"items\":[" + String.format(ITEM, 50) + "]}";
    }

    OrderDetailActivity openDetail(String detail) throws Exception {
        serve("api/order-info/detail", detail);
        Intent intent = new Intent(MyApplication.getInstance(), OrderDetailActivity.class).putExtra("orderId", 5).putExtra("isFromStore", false);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // ll_detail being shown marks the detail reply as handled, so callers get a populated
        // screen.
        waitUntil(() -> activity.findViewById(R.id.ll_detail).isShown());
        return activity;
    }
}
