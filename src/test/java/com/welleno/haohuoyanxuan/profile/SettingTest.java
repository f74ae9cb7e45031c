/*
 * Logs out from SettingActivity and checks that the login screen opens, the saved user is cleared
 * and the push token is deleted on the server. The masked phone of the user saved in setup is
 * checked first.
 */
package com.welleno.haohuoyanxuan.profile;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.login.activity.AppLoginActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Log out from the settings screen. */
public class SettingTest extends ProfileCase {

    @Test
    public void logOut() throws Exception {
        serve("api/user/del-pushToken", "{\"success\":true}");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("138****0000", text(setting, R.id.tv_set_phone));
        click(setting, R.id.tv_out);
        assertEquals(AppLoginActivity.class.getName(), name(nextStarted()));
        assertNull(MyApplication.getInstance().readLoginUser());
        // Awaited last: the login screen and the cleared user are checked before this request has
        // to arrive.
        await("api/user/del-pushToken");
    }
}
