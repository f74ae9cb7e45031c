/*
 * Covers the poster and invite screens, using the QRCODES reply with the user's QR picture and two
 * background styles. MyCodeActivity and GenerateActivity build poster addresses by adding image
 * parameters to a style picture and log each address under the tag "test"; lastPoster reads the
 * newest one back from Robolectric's log. Shares are checked through the platform and media
 * recorded by ShareAction.getLastShare. InvatefriendActivity shows the referrer's code P100 at
 * level 1.1 and the user's own S8 at level 3, and copied codes are read back with clipboard.
 */
package com.welleno.haohuoyanxuan.team;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.ui.home.activity.GenerateActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.InvatefriendActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.DownloadCodeActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.MyCodeActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.MyInviteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My QR code poster, the download code, my invite code, and the invitation card. */
public class CodeTest extends TeamBase {
    /**
     * The styles are listed as position 3 (t1) then position 0 (t2). The screens start with t1,
     * the first in list order, and the next style gives t2.
     */
    static final String QRCODES = "{\"success\":true,\"user\":{\"qrPicFullPath\":\"https://img.example.com/qr/8.png\"},"
            + "\"list\":[{\"position\":3,\"picFullPath\":\"https://img.example.com/t1.png\"},{\"position\":0,\"picFullPath\":\"https://img.example.com/t2.png\"}]}";
    /**
     * Every poster address contains this marker, and lastPoster searches the log for it.
     */
    static final String MARK = "?x-oss-process=image/";
    /**
     * The watermark segment shared by all poster addresses; each screen and style adds its own
     * placement after it.
     */
    static final String QR = "watermark,image_cXIvOC5wbmc,t_100,";

    @Test
    public void myCodeSharesPosterOfEachStyleAndOffersDownload() throws Exception {
        owner(3);
        serve("api/qrcode/list-qrcode", QRCODES);
        MyCodeActivity code = open(to(MyCodeActivity.class));
        waitUntil(() -> lastPoster() != null);
        shareFromSheet(code, "微信好友");
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShare().getPlatform());
        // The first style's poster: the t1 picture, resized to width 700, followed by the
        // watermark segment with its g_ne placement at offsets 30,30.
        assertEquals("https://img.example.com/t1.png" + MARK + "resize,w_700/" + QR + "g_ne,x_30,y_30",
                ((UMImage) ShareAction.getLastShare().getMedia()).getUrl());
        // No share service exists in this build, so the share fails and the screen puts "失败"
        // before the error message in its toast.
        assertEquals("失败no share service in this build", toast());

        click(code.findViewById(R.id.tv_right));
        tap(dialog(), "换个样式");
        shareFromSheet(code, "QQ好友");
        assertEquals(SHARE_MEDIA.QQ, ShareAction.getLastShare().getPlatform());
        // The second style keeps the same resize but places the watermark with g_south at y 360.
        assertEquals("https://img.example.com/t2.png" + MARK + "resize,w_700/" + QR + "g_south,y_360",
                ((UMImage) ShareAction.getLastShare().getMedia()).getUrl());

        click(code.findViewById(R.id.tv_right2));
        DownloadCodeActivity download = open(nextStarted());
        // The download screen draws its code as a bitmap.
        assertTrue(((ImageView) download.findViewById(R.id.iv_code)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void anotherStyleBeforeTheStylesLoadedDoesNothing() throws Exception {
        owner(3);
        // A failed reply leaves the screen with no styles loaded.
        serve("api/qrcode/list-qrcode", "{\"success\":false,\"info\":\"busy\"}");
        MyCodeActivity code = open(to(MyCodeActivity.class));
        sent("api/qrcode/list-qrcode");
        click(code.findViewById(R.id.tv_right));
        tap(dialog(), "换个样式");
        // No poster was ever logged, so asking for another style with no styles loaded built
        // nothing.
        assertNull(lastPoster());
    }

    @Test
    public void myInviteCodeIsCopied() throws Exception {
        owner(3);
        User user = MyApplication.getInstance().readLoginUser();
        user.setInviteCode("YQ88");
        MyApplication.getInstance().saveUserInfo(user);
        MyInviteActivity invite = open(to(MyInviteActivity.class));
        assertTrue(shownTall(invite), shownTall(invite).contains("我的邀请码|我的邀请码|YQ88|复制邀请码|"));
        click(invite.findViewById(R.id.tv_invite));
        assertEquals("YQ88", clipboard(invite));
    }

    /** A member below VIP (level 1.1) invites with the referrer's code. */
    @Test
    public void inviteFriendsCopiesReferrersCodeAndSharesCard() throws Exception {
        // Level 1.1 is below VIP, so the screen shows the referrer's code P100 instead of the
        // user's S8.
        serials(1.1f);
        serve("api/qrcode/list-qrcode", QRCODES);
        InvatefriendActivity invite = open(to(InvatefriendActivity.class));
        assertTrue(shownTall(invite), shownTall(invite).contains("您还不是会员，分享的是推荐人的邀请码|邀请码|P100|"));
        click(invite.findViewById(R.id.activity_invatefriend_iv_copy));
        assertEquals("P100", clipboard(invite));
        assertEquals("复制邀请码成功", toast());

        // The reply has come when Glide has been asked to show my QR code.
        waitUntil(() -> invite.findViewById(R.id.activity_invatefriend_QRcode).getTag() != null);
        // Generating passes the user's qrPicFullPath from the reply on as qrCodeUrl.
        click(invite.findViewById(R.id.activity_invatefriend_iv_generate));
        Intent next = nextStarted();
        assertEquals("https://img.example.com/qr/8.png", next.getStringExtra("qrCodeUrl"));
        GenerateActivity card = open(next);
        waitUntil(() -> lastPoster() != null && lastPoster().startsWith("https://img.example.com/t1.png"));
        click(card.findViewById(R.id.tv_right));
        // Changing the background moves the card to t2, with the watermark centred and no resize
        // segment.
        assertEquals("https://img.example.com/t2.png" + MARK + QR + "g_center", lastPoster());
        assertTrue(shownTall(card), shownTall(card).contains("生成名片|更换背景|P100|分享|"));
        click(card.findViewById(R.id.activity_generate_tv_share));
        tap(popup(), "朋友圈");
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.getLastShare().getPlatform());
        // A share to WEIXIN_CIRCLE carries a bitmap image rather than an address.
        assertNotNull(((UMImage) ShareAction.getLastShare().getMedia()).getBitmap());
    }

    @Test
    public void memberInvitesWithOwnCode() throws Exception {
        serials(3f);
        InvatefriendActivity invite = open(to(InvatefriendActivity.class));
        assertTrue(shownTall(invite), shownTall(invite).startsWith("返回|邀请朋友|邀请码|S8|"));
    }

    /**
     * Saves both the own serial S8 and the parent serial P100, so the level alone decides which
     * one the invite screen shows.
     */
    private void serials(float levelId) {
        owner(levelId);
        User user = MyApplication.getInstance().readLoginUser();
        user.setSerial("S8");
        user.setParentSerial("P100");
        MyApplication.getInstance().saveUserInfo(user);
    }

    /**
     * tv_right opens a dialog, "分享" in it opens the share sheet, and the channel is tapped there.
     */
    private void shareFromSheet(MyCodeActivity code, String channel) throws Exception {
        click(code.findViewById(R.id.tv_right));
        tap(dialog(), "分享");
        tap(popup(), channel);
    }

    /** The last poster address the screen built (it logs each one). */
    private static String lastPoster() {
        // Scans newest first and returns the first message containing MARK, or null when no poster
        // has been logged.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("test");
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.contains(MARK)) {
                return logs.get(i).msg;
            }
        }
        return null;
    }

    private static String clipboard(Context context) {
        // Reads the primary clip's text; if nothing was copied, getText is null and toString
        // throws.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }
}
