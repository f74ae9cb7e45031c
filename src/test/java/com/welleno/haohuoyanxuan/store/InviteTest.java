/*
 * Drives the invite-to-open-store screen under Robolectric, using the helpers of StoreBase and its
 * base class. Each test logs in an owner, opens InventStoreActivity and decodes the QR bitmap it
 * shows with qr, then clicks through the save and share pop-ups. Without a shareId extra, both the
 * encoded link and the shared web page carry the 8 that owner logs in with. With a shareId extra,
 * as a scanned code passes it, the second test follows the agreement check into the type-2
 * open-store cart, whose confirm request must end in cartType=2. Replies are served before the
 * screen that fetches them is opened.
 */
package com.welleno.haohuoyanxuan.store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.ui.store.activity.DocAcitivity;
import com.welleno.haohuoyanxuan.ui.store.activity.InventStoreActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.OpenStoreActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Invite someone to open a store: the QR code and share of the promotion link, and the open-store choice. */
public class InviteTest extends StoreBase {

    /**
     * Takes the bitmap behind the iv_code drawable and copies its pixels row by row, with a stride
     * equal to the width, into one int array. ZXing's QRCodeReader then decodes a hybrid-binarized
     * luminance source built from that array and returns the encoded text. If no code is found,
     * decode throws and the test fails.
     */
    static String qr(InventStoreActivity invite) throws Exception {
        Bitmap code = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
    }

    @Test
    public void ownerSharesPromotionLink() throws Exception {
        owner(2);
        InventStoreActivity invite = open(to(InventStoreActivity.class));
        // No shareId extra is passed, so the owner's 8 fills both the path segment and the shareId
        // parameter.
        String link = "http://store.example/#/promotionShop/8?shareId=8";
        assertEquals(link, qr(invite));
        click(invite.findViewById(R.id.tv_save));
        // tv_wxhy lives in the pop-up opened by tv_save rather than in the activity's own layout,
        // so it is looked up through inWindows.
        click(inWindows(R.id.tv_wxhy));
        // The last share records the media the screen handed over; the cast holds because this
        // share is a web page.
        UMWeb web = (UMWeb) ShareAction.getLastShare().getMedia();
        assertEquals(link, web.getUrl());
        assertEquals("tester正在邀请您加盟百乐商城", web.getDescription());
    }

    @Test
    public void newcomerFromScannedInviteChoosesStoreAfterAgreeing() throws Exception {
        // The level-0 user with store id 4 is saved before the screen opens, so the screen starts
        // from this stored user.
        User user = owner(0);
        user.setStoreId(4);
        MyApplication.getInstance().saveUserInfo(user);
        // As a scanned invite code opens it.
        InventStoreActivity invite = open(to(InventStoreActivity.class).putExtra("shareId", "7"));
        // The shareId extra 7 replaces the owner's 8 in both places of the link.
        assertEquals("http://store.example/#/promotionShop/7?shareId=7", qr(invite));
        click(invite.findViewById(R.id.tv_save));
        click(inWindows(R.id.protocol));
        assertEquals(DocAcitivity.class.getName(), name(nextStarted()));
        // iv_agree toggles: after this first click the business button is refused with a toast,
        // and the second click lets it through.
        click(inWindows(R.id.iv_agree));
        click(inWindows(R.id.tv_business));
        assertEquals("请先勾选同意开店协议", toast());
        click(inWindows(R.id.iv_agree));
        click(inWindows(R.id.tv_business));
        Intent next = nextStarted();
        assertEquals(2, next.getIntExtra("cartType", 0));

        serve("api/cart/list-cartV2", UpgradeTest.CART);
        serve("api/user-level-param/go-confirm-order", OK);
        OpenStoreActivity store = open(next);
        waitUntil(() -> shownTall(store).contains("Tea|"));
        click(store.findViewById(R.id.fragment_shop_tv_confirm));
        // The greedy pattern drops everything up to the last ampersand, so only the final
        // parameter is compared: "a=1&b=2&cartType=2" becomes "cartType=2".
        assertEquals("cartType=2", sent("api/user-level-param/go-confirm-order").replaceAll(".*&", ""));
    }
}
