/*
 * Covers what MainActivity does with a scan result and with a product deep link. openTheScanner
 * taps the scan icon, grants the camera through PermissionsActivity, passes that screen's result
 * back to main and keeps the CaptureActivity Intent; scanned then delivers a text as that
 * capture's result. The fields main and capture hold this state, so later scans in one test reuse
 * the same screen and capture request.
 */
package com.welleno.haohuoyanxuan.product;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.permission.PermissionsActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.login.activity.Register3999Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a code from the home tab, and the deep link that opens a product. */
public class ScanTest extends ScreenTest {

    MainActivity main;
    Intent capture;

    /** Taps the scan icon, grants the camera on the permission screen, and comes to the scanner. */
    void openTheScanner() throws Exception {
        main = startApp();
        main.findViewById(R.id.rl_sao).performClick();
        Intent ask = nextStarted();
        // The permission screen is built by hand because Robolectric does not run a started Intent
        // on its own.
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(permissions).getLastRequestedPermission();
        shadowOf(MyApplication.getInstance()).grantPermissions(request.requestedPermissions);
        // A zero-filled int array reads as PERMISSION_GRANTED for every permission, matching the
        // grant just made on the application shadow.
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // Passing the permission screen's result to main leads it to start the scanner, whose
        // Intent is checked next.
        shadowOf(main).receiveResult(ask, shadowOf(permissions).getResultCode(), null);
        capture = nextStarted();
        assertEquals(CaptureActivity.class.getName(), name(capture));
        while (shadowOf(MyApplication.getInstance()).getNextStartedActivity() != null) {
            // drops the system's permission dialog, which the grant above has answered
        }
    }

    /** The camera's result: the scanned text with result code 0. */
    void scanned(String text) throws Exception {
        // The scanner is opened once per test; later calls reuse main and capture.
        if (main == null) {
            openTheScanner();
        }
        // Code 0 is RESULT_CANCELED, so this differs from a real cancel only by carrying the
        // scanned text under intent_key_result_success.
        shadowOf(main).receiveResult(capture, 0, new Intent().putExtra("intent_key_result_success", text));
    }

    @Test
    public void scannedShareLinkOpensTheSharedProduct() throws Exception {
        serve("api/product/get-proShare", "{\"success\":true,\"share\":{\"shareParams\":7}}");
        // A share link with both shareCode and shareSerial is looked up through get-proShare, and
        // the reply's shareParams 7 becomes the productId.
        scanned("http://share.mall.example/#/detailProduct/shareProduct?shareCode=C9&shareSerial=S1&shareType=42");
        Intent next = nextStarted();
        assertEquals(GoodDetailActivity.class.getName(), name(next));
        assertEquals(7, next.getIntExtra("productId", 0));
        assertTrue(requests().toString().contains("/api/product/get-proShare\tshareCode=C9&shareSerial=S1"));
    }

    @Test
    public void scannedInviteCodeOpensRegistration() throws Exception {
        // The plain text S1234 is passed to registration as mSerial.
        scanned("S1234");
        Intent next = nextStarted();
        assertEquals(Register3999Activity.class.getName(), name(next));
        assertEquals("S1234", next.getStringExtra("mSerial"));
    }

    @Test
    public void cancelledOrUnknownScansOnlyTellTheUser() throws Exception {
        openTheScanner();
        CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, capture).setup().get();
        // An untouched CaptureActivity reports RESULT_CANCELED with no data; main reports this as
        // a cancelled scan and leaves the loading view hidden.
        shadowOf(main).receiveResult(capture, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals("取消扫码", toast());
        assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());
        scanned("http://elsewhere.example/page");
        assertEquals("没有找到相关数据", toast());
        // A share link without shareSerial gets the same message as an unknown URL.
        scanned("http://share.mall.example/#/detailProduct/shareProduct?shareCode=C9");
        assertEquals("没有找到相关数据", toast());
        assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void deepLinkOpensTheProduct() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("haohuoyanxuan://product?id=42"));
        link.setClass(MyApplication.getInstance(), MainActivity.class);
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        Intent next = shadowOf(opened).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), name(next));
        assertEquals(42, next.getIntExtra("productId", 0));

        // The same Intent with a non-numeric id starts nothing.
        link.setData(Uri.parse("haohuoyanxuan://product?id=abc"));
        opened = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        assertEquals(null, shadowOf(opened).getNextStartedActivity());
    }
}
