/*
 * Drives the real-name verification page through a new submission with two uploaded photos and a
 * pending review that locks the form. Photos are picked through the page's dialog and pickPicture
 * once the photo permissions are granted, and the file name in each upload reply is sent on in the
 * review request.
 */
package com.welleno.haohuoyanxuan.profile;

import android.view.View;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.ui.mine.activity.AuthenticationActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Real-name verification (Setting > AuthenticationActivity). */
public class AuthenticationTest extends ProfileCase {

    @Test
    public void submitIdCard() throws Exception {
        serve("api/idCard/info", "{\"success\":true}");
        serve("ajaxfileupload", "{\"success\":true,\"saveName\":\"a.jpg\"}");
        serve("api/idCard/review", "{\"success\":true}");
        grantPhotoPermissions();
        click(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.rl_authentication);
        AuthenticationActivity auth = openNext();
        waitUntil(() -> auth.findViewById(R.id.loading).getVisibility() == View.GONE);
        type(auth, R.id.et_name, "Li Lei");
        type(auth, R.id.et_code, "110101199001011234");
        click(auth, R.id.tv_confirm);
        // A name and ID number alone are refused until pictures are uploaded.
        assertEquals("请先上传图片", toast());
        for (int slot : new int[]{R.id.rl_upImageView1, R.id.rl_upImageView2}) {
            click(auth, slot);
            tap(dialog(), "我的相册");
            pickPicture(auth);
        }
        // The three requests are the info load plus one upload per slot, so confirm is clicked
        // only after both uploads finish.
        waitUntil(() -> requests().size() == 3 && auth.findViewById(R.id.loading).getVisibility() == View.GONE);
        click(auth, R.id.tv_confirm);
        // Both slots get a.jpg because the single served upload reply names it; country=0 and
        // cardType 身份证 are sent when neither is changed.
        assertTrue(await("api/idCard/review").contains(
                "idCard=110101199001011234&name=Li Lei&frontPic=a.jpg&adminPic=a.jpg&country=0&cardType=身份证&otherPic="));
        waitUntil(auth::isFinishing);
        assertEquals("提交成功", toast());
    }

    @Test
    public void reviewPendingLocksTheForm() throws Exception {
        serve("api/idCard/info", "{\"success\":true,\"idCardReviewed\":{\"name\":\"Li Lei\",\"idCard\":\"X1\",\"country\":1,"
                + "\"otherPic\":\"p1.jpg,p2.jpg,p3.jpg\",\"cardType\":\"Passport\",\"state\":0,\"remark\":\"ok\"}}");
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        // state 0 is shown as 认证等待审核, and country 1 as 其他.
        waitUntil(() -> "认证等待审核".equals(text(auth, R.id.tv_tips)));
        assertEquals("其他", text(auth, R.id.tv_country));
        assertEquals("Passport", text(auth, R.id.et_codeName));
        assertEquals(View.INVISIBLE, auth.findViewById(R.id.rl_upImageView3).getVisibility());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.rl_upImageView4).getVisibility());
        // The pending form shows no confirm button.
        assertEquals(View.GONE, auth.findViewById(R.id.tv_confirm).getVisibility());
    }
}
