package com.welleno.haohuoyanxuan.product;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.User;

/** Helpers of the product-area tests: a user whose share links carry a serial. */
public abstract class ScreenTest extends BackendTest {

    /** A logged-in user with the serial that share links carry. */
    protected void loginWithSerial(float levelId) {
        User user = login(1, levelId);
        user.setSerial("S1");
        MyApplication.getInstance().saveUserInfo(user);
    }
}
