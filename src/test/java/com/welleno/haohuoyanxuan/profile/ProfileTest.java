/*
 * Tests editing the logged-in user's profile from PersonalInfoActivity: sex and birthday, avatar
 * upload, the real name, and refusing an empty nickname. Most tests send one edit, wait for its
 * request line, then check the finished screen or the user the application saved from the SAVED
 * reply.
 */
package com.welleno.haohuoyanxuan.profile;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.mine.activity.ModifyNickNameActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.PersonalInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Edit the profile (Mine > head > PersonalInfoActivity). */
public class ProfileTest extends ProfileCase {

    /**
     * Shared reply for profile saves. Its nickname, name and picture are what the tests later read
     * back from the saved user or the screen.
     */
    static final String SAVED = "{\"success\":true,\"user\":{\"id\":5,\"nickname\":\"Neo\",\"name\":\"Li Lei\",\"sex\":0,\"picFullPath\":\"http://127.0.0.1:1/a.jpg\"}}";

    @Test
    public void sexAndBirthday() throws Exception {
        serve("api/user/mod-userInfo", SAVED);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // The setup saved sex 1, which is shown as 女.
        assertEquals("女", text(info, R.id.tv_settting_male));
        click(info, R.id.rl_male);
        // Confirming the sex picker flips the label, and the save below sends sex=0 for it.
        confirmAlert();
        assertEquals("男", text(info, R.id.tv_settting_male));
        click(info, R.id.rl_birthday);
        confirmAlert();
        // The birthday picker confirms today's date, so the expected birthdayTime is formatted
        // from today in the same pattern.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        click(info, R.id.tv_save);
        assertTrue(await("api/user/mod-userInfo").contains("sex=0&birthdayTime=" + today));
        waitUntil(info::isFinishing);
        // The nickname comes from the SAVED reply, not from anything typed, so this checks that
        // the reply was stored as the login user.
        assertEquals("Neo", MyApplication.getInstance().readLoginUser().getNickname());
    }

    @Test
    public void avatarUpload() throws Exception {
        serve("ajaxfileupload", "{\"success\":true,\"saveName\":\"a.jpg\",\"url\":\"http://127.0.0.1:1/a.jpg\"}");
        serve("api/user/mod-userInfo", SAVED);
        grantPhotoPermissions();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        click(info, R.id.rl_photo);
        tap(dialog(), "我的相册");
        pickPicture(info);
        // The upload is expected to be a multipart request whose only listed part is named file.
        assertTrue(await("ajaxfileupload").endsWith("parts: file"));
        // The URL from the upload reply is sent as pic, together with the sex 1 saved in setup.
        assertTrue(await("api/user/mod-userInfo").contains("pic=http://127.0.0.1:1/a.jpg&sex=1"));
        waitUntil(() -> "修改成功".equals(toast()));
        // The name shown comes from the SAVED reply.
        assertEquals("Li Lei", text(info, R.id.tv_set_name));
    }

    @Test
    public void name() throws Exception {
        serve("api/user/mod-name", SAVED);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        click(info, R.id.rl_name);
        ModifyNickNameActivity modify = openNext();
        type(modify, R.id.et_name, " Li Lei ");
        click(modify, R.id.tv_save);
        // The spaces typed around the name are not in the sent value.
        assertTrue(await("api/user/mod-name").contains("name=Li Lei\t"));
        waitUntil(modify::isFinishing);
        assertEquals("Li Lei", MyApplication.getInstance().readLoginUser().getName());
    }

    @Test
    public void blankNicknameIsRefused() throws Exception {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        click(info, R.id.rl_nick_name);
        ModifyNickNameActivity modify = openNext();
        // The field starts filled with the current nickname, which the delete button then clears.
        assertEquals("tester", text(modify, R.id.et_name));
        click(modify, R.id.rl_del);
        click(modify, R.id.tv_save);
        assertEquals("请输入昵称", toast());
        // No reply is served in this test, and no request may be sent at all.
        assertTrue(requests().isEmpty());
    }
}
